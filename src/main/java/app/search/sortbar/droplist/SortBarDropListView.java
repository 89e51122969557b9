/*
 * Operations the drop-list presenter needs from its view: open the popup under an anchor, close
 * it, and add or clear item rows.
 */
package app.search.sortbar.droplist;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;


public interface SortBarDropListView extends ViewContract<LinearLayout, SortBarDropListPresenter> {

    void showDropList(View anchorView);

    void hideDropList();

    void addDropListItem(LasSrpSortBarItemBean item);

    void removeAllViews();
}
