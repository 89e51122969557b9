package las.agerestriction;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.result.parse.SrpComponent;

import searchframe.srp.widgets.base.BaseSrpWidget;
import searchframe.widget.Widget;
import searchframe.widget.WidgetContext;

/**
 * Search page widget that creates the age restriction presenter and its popup view.
 */
public class AgeRestrictionWidget extends
        BaseSrpWidget<FrameLayout,
                AgeRestrictionView,
                AgeRestrictionPresenter, SrpComponent, Void> implements Widget {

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
        // Name string returned unchanged for this widget.
        return "LasSrpAgeRestWidget";
    }
}
