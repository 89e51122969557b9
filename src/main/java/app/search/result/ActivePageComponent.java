/*
 * Builds a search page screen: after the parent PageWidget setup, it creates an age-restriction
 * widget, a search bar widget and a disclaimer widget in that order. Each gets this page as parent
 * together with the shared component.
 */
package app.search.result;

import android.app.Activity;
import android.view.ViewGroup;

import search.srp.page.PageWidget;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import las.agerestriction.AgeRestrictionWidget;
import app.srp.disclaimer.DisclaimerWidget;
import app.search.result.parse.SrpComponent;
import app.search.bar.SearchBarWidget;

/**
 * 活动地址页面控制器
 */
public class ActivePageComponent extends PageWidget {

    public ActivePageComponent(Activity activity, WidgetContext widgetContext, SrpComponent component, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, widgetContext, component, container, pageViewListener);

        // These widgets are not stored in fields here, and two of them receive null as their last
        // argument.
        new AgeRestrictionWidget(activity, this, component, null);
        new SearchBarWidget(activity, this, component);
        new DisclaimerWidget(activity, this, component, null);
    }
}
