/*
 * Contract the drop-list view uses to report to its presenter: an item tap, a popup dismissal, a
 * pause, and a tap on the list's background.
 */
package app.search.sortbar.droplist;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;


public interface SortBarDropListPresenter extends BasePresenterContract<SortBarDropListView, SortBarDropListWidget> {
    void onItemSelected(LasSrpSortBarItemBean sortBarItem);

    void onDropListDismissed();

    void onPause();

    void onSortBarClicked();
}
