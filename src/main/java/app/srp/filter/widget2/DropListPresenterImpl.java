/*
 * Drives the drop-list popup from scope events: init subscribes to the "childPageWidget" scope,
 * ShowFilterEvent toggles the list and ClearEvent closes it. The showing flag is the shared state;
 * each close path clears it before touching the view and posts CloseDropListEvent to the same
 * scope, except destroy.
 */
package app.srp.filter.widget2;

import android.view.View;

import app.srp.filter.event.ClearEvent;
import app.srp.filter.event.CloseDropListEvent;
import app.srp.filter.event.SelectFilterItemEvent;
import app.srp.filter.event.ShowFilterEvent;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.List;

public class DropListPresenterImpl extends BasePresenter2<DropListView,SortBarDropListWidget> implements DropListPresenter {

    /**
     * Set by onSortClicked and cleared on every close; the popup's dismiss listener reads it so no
     * second CloseDropListEvent is posted.
     */
    public boolean showing = false;
    @Override
    public void onItemSelected(FilterItemKVBean item) {
        // Closing first means subscribers get CloseDropListEvent before SelectFilterItemEvent.
        hidePopup();
        getWidget().postScopeEvent(SelectFilterItemEvent.create(item), "childPageWidget");
    }

    public final void hidePopup() {
        showing = false;
        getIView().dismissPopup();
        getWidget().postScopeEvent(CloseDropListEvent.create(), "childPageWidget");

    }

    public void onSortClicked(View sortBarView, List<FilterItemKVBean> items, String selectedValue){
        // A ShowFilterEvent while the list is open acts as a toggle and closes it.
        if(showing){
            hidePopup();
            return;
        }
        showing=true;
        getIView().showAtAnchor(sortBarView);
        getIView().removeAllViews();
        // These checks run after the popup is shown and emptied; on failure the method logs and
        // returns with showing still true, so the next ShowFilterEvent closes it.
        if(sortBarView==null){
            getCore().getLog().error("LasSrpFuncFilterDropListPre","onSortClicked: sortBarView is null");
            return;
        }

        if (null == items || items.size() == 0) {
            getCore().getLog().error("LasSrpFuncFilterDropListPre","onSortClicked: items is null or empty");
            return;
        }
        getIView().renderItems(items,selectedValue);

    }

    @Override
    public void destroy() {
        showing = false;
        getIView().dismissPopup();
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void dismissIfShowing() {
        if(!showing)
            return;
        showing=false;
        getWidget().postScopeEvent(CloseDropListEvent.create(), "childPageWidget");
    }

    @Override
    public void init() {
        getWidget().getEventBus();
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(ShowFilterEvent event) {
        onSortClicked(event.anchorView,event.items,event.selectedValue);
    }

    @Override
    public void onPause() {
        if(showing){
            hidePopup();
        }
    }

    @Override
    public void onDismissRequested() {
        hidePopup();
    }

    public void onEventMainThread(ClearEvent event) {
        hidePopup();
    }
}
