/*
 * Callbacks the search presenter drives: searching and empty states, result lists with a clear
 * flag, and ending a refresh.
 */
package app.search.presenter;

import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;

import java.util.List;

public interface SearchView {

    void refreshDataView(List<SearchMessageDTO> result, boolean isClear);
    void showSearchingView(String keyWords);
    void showEmptyView(String keyWords);
    void stopRefreshing();
}
