package app.search.sortbar.droplist;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import g.r.f.u.v.d_2;

/**
 * Callbacks from the drop-list view and from its widget's lifecycle.
 */
public interface SortBarDropListPresenter extends d_2<SortBarDropListView, SortBarDropListWidget> {
    void onItemSelected(LasSrpSortBarItemBean sortBarItem);

    void onDropListDismissed();

    void onPause();

    void onSortBarClicked();
}
