/*
 * Plugs the disclaimer into a search result page by building one DisclaimerPresenter and one
 * DisclaimerView for a given SrpComponent and parent. Its class is what the presenter looks up
 * when it removes the widget.
 */
package app.srp.disclaimer;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.result.parse.SrpComponent;

public class DisclaimerWidget extends BaseSrpWidget<FrameLayout, DisclaimerView, DisclaimerPresenter, SrpComponent, Void> {
    public DisclaimerWidget(Activity activity, WidgetContext context, SrpComponent component, ViewGroup parent) {
        // The last argument is passed as null; the widget's fifth type parameter is Void.
        super(activity, context, component, parent, null);
    }

    @Override
    public String getWidgetName() {
        return "DisclaimerWidget";
    }

    @Override
    public DisclaimerPresenter createPresenter() {
        return new DisclaimerPresenter();
    }

    @Override
    public DisclaimerView createView() {
        return new DisclaimerView();
    }
}
