/*
 * Wires SearchBarPresenterImpl and SearchBarViewImpl into the base widget framework for a search
 * result component. The presenter reaches the host activity and the event subscription through
 * this widget.
 */
package app.search.bar;

import android.app.Activity;
import android.view.ViewGroup;

import app.search.result.parse.SrpComponent;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class SearchBarWidget
        extends BaseWidgetPresenter<ViewGroup, SearchBarView, SearchBarPresenter, SrpComponent, Void> {

    public SearchBarWidget(Activity activity, WidgetContext context, SrpComponent data) {
        // The two trailing base-constructor arguments are left null.
        super(activity, context, data, null, null);
    }

    /** Makes the popup's view (once) before the presenter shows a pending event in it. */
    public void consumeEvent() {
        ensureView();
    }

    @Override
    public SearchBarPresenter createPresenter() {
        return new SearchBarPresenterImpl();
    }

    @Override
    public SearchBarView createView() {
        return new SearchBarViewImpl();
    }

    @Override
    public String getWidgetName() {
        // This fixed name is returned for this widget type.
        return "LasSrpSearchBarWidget";
    }
}
