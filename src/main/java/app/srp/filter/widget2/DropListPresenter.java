/*
 * Contract the drop-list view calls back into for item taps, popup dismissal and tap-to-close
 * requests, plus the pause hook the widget forwards.
 */
package app.srp.filter.widget2;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * Description : Presenter for SortBarDropListWidget
 *
 */
public interface DropListPresenter extends BasePresenterContract<DropListView,SortBarDropListWidget>{

    void onItemSelected(FilterItemKVBean item);

    void dismissIfShowing();

    void onPause();

    void onDismissRequested();

}
