package app.search.sortbar.droplist;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import g.r.f.u.v.f_2;

/**
 * A popup list of sort options. removeAllViews clears the rows but leaves the popup open.
 */
public interface SortBarDropListView extends f_2<LinearLayout, SortBarDropListPresenter> {

    void showDropList(View anchorView);

    void hideDropList();

    void addDropListItem(LasSrpSortBarItemBean item);

    void removeAllViews();
}
