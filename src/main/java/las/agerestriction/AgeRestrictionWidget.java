/*
 * Wires the age-restriction feature into the search result page by pairing
 * AgeRestrictionPresenterImpl with AgeRestrictionPopupView and passing its constructor arguments
 * to the base widget. The presenter reaches the activity and the data source through this widget.
 */
package las.agerestriction;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.result.parse.SrpComponent;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class AgeRestrictionWidget extends
        BaseSrpWidget<FrameLayout,
                AgeRestrictionView,
                AgeRestrictionPresenter, SrpComponent, Void> {

    public AgeRestrictionWidget(Activity activity, WidgetContext widgetContext, SrpComponent model, ViewGroup parentNode) {
        super(activity, widgetContext, model, parentNode, null);
    }

    @Override
    public AgeRestrictionPresenter createPresenter() {
        return new AgeRestrictionPresenterImpl();
    }

    @Override
    public AgeRestrictionView createView() {
        return new AgeRestrictionPopupView();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpAgeRestWidget";
    }
}
