/*
 * Opens and closes the sort drop-list in response to events on the "childPageWidget" scope and to
 * callbacks from its view. toggleDropList sets dropListShown when it shows the list. closeDropList
 * and onDropListDismissed clear the flag and post a ResetEvent. init ensures the view and
 * subscribes, so it must run before events arrive. destroy hides the popup and unsubscribes.
 */
package app.search.sortbar.droplist;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import android.view.View;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import app.srp.filter.event.ClearEvent;
import app.srp.filter.event.ResetEvent;
import app.srp.filter.event.SelectSortBarItemEvent;
import app.srp.filter.event.ShowSortBarEvent;

import java.util.List;

public class SortBarDropListPresenterImpl extends BasePresenter2<SortBarDropListView, SortBarDropListWidget> implements SortBarDropListPresenter {
    public boolean dropListShown = false;

    @Override
    public void init() {
        // The view is created before subscribing, so getIView() is available when the first event
        // is handled.
        getWidget().ensureView();

        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void destroy() {
        dropListShown = false;
        SortBarDropListView view = getIView();
        view.hideDropList();
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    /**
     * Handles a show event posted to the subscribed scope. If the list is already open, the event
     * closes it instead.
     */
    public void onEventMainThread(ShowSortBarEvent e) {
        toggleDropList(e.anchorView, e.items);
    }

    public void onEventMainThread(ClearEvent e) {
        closeDropList();
    }

    @Override
    public void onPause() {
        if (dropListShown) {
            closeDropList();
        }
    }

    @Override
    public void onSortBarClicked() {
        closeDropList();
    }

    public final void closeDropList() {
        // The flag is cleared before hiding. When the popup's dismiss listener then calls
        // onDropListDismissed, it finds false and posts no second ResetEvent.
        dropListShown = false;
        getIView().hideDropList();
        getWidget().postScopeEvent(ResetEvent.create(), "childPageWidget");
    }

    @Override
    public void onDropListDismissed() {
        // Acts only for dismissals while the flag is still set, that is, ones not started by
        // closeDropList.
        if (dropListShown) {
            dropListShown = false;
            getWidget().postScopeEvent(ResetEvent.create(), "childPageWidget");
        }
    }

    @Override
    public void onItemSelected(LasSrpSortBarItemBean sortBarItem) {
        // Closing first means subscribers get the ResetEvent before the SelectSortBarItemEvent.
        closeDropList();
        getWidget().postScopeEvent(SelectSortBarItemEvent.create(sortBarItem), "childPageWidget");
    }

    public void toggleDropList(View anchorView, List<LasSrpSortBarItemBean> items) {
        if (dropListShown) {
            closeDropList();
        } else {
            if (anchorView == null) {
                getCore().getLog().warn("LasSrpSortBarDropListPre", "onSortClicked: sortBarView is null");
                return;
            }
            // The flag and the popup are set before items are checked. A null or empty list
            // therefore leaves an empty popup open, and the next toggle closes it.
            dropListShown = true;
            SortBarDropListView sortBarView = getIView();
            sortBarView.showDropList(anchorView);
            // Clears rows left from an earlier showing before the new ones are added.
            sortBarView.removeAllViews();

            if (items == null || items.size() == 0) {
                getCore().getLog().warn("LasSrpSortBarDropListPre", "onSortClicked: items is null or empty");
                return;
            }
            for (LasSrpSortBarItemBean sortItem : items) {
                sortBarView.addDropListItem(sortItem);
            }
        }
    }
}
