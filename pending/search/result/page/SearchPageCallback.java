/*
 * Presenter side of the paged search result screen: the view asks it for each page's item view and
 * list, and reports selection, binding and layout offsets back to it.
 */
package search.result.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import search.childpage.ui.ChildPageWidget;

public interface SearchPageCallback extends BasePresenterContract<SearchPageContainer, SearchPageWidget> {
    ChildPageWidget getItemWidget(int position);

    View getItemView(int position);

    RecyclerView getPageRecycler(int position);

    boolean isListEmpty();

    void onPageBound(int position);

    boolean isPageEnabled(int position);

    void setCurrent(int position, boolean smoothScroll);

    void setPageParam(String key, String val);

    void onPageSelected(int pos);

    /**
     * Receives the same ten offset values the page layout reports, in the same order.
     */
    void onLayoutChanged(int topHeight, int floatY, int statusMin, int statusMax, int bottomHeight,
                         int totalHeight, int dockedNum, int totalNum, int galleryMin, int galleryMax);
}
