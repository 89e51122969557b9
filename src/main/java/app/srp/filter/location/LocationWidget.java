/*
 * Location filter child widget. It pairs LocationPresenter with LocationViewImpl and passes beans
 * from the panel to the presenter. SrpFilterWidget.createLocationWidget builds it inside the
 * panel's group container.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;

import app.search.result.parse.SrpComponent;

public class LocationWidget extends BaseWidgetPresenter<ViewGroup, LocationView, LocationCallback, SrpComponent,
        LocationFilterGroupBean> implements LocationDataView {

    public LocationWidget(Activity activity, WidgetContext widgetContext, SrpComponent srpComponent,
                          ViewGroup parentView, PageViewListener parentCallback) {
        super(activity, widgetContext, srpComponent, parentView, parentCallback);
    }

    @Override
    public LocationCallback createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public LocationView createView() {
        return new LocationViewImpl();
    }

    @Override
    public void bindFilter(LocationFilterGroupBean groupBean) {
        // The presenter writes to the tag group right away, so the view must already have been
        // created when a bean is bound.
        getPresenter().bindLocationFilter(groupBean);
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterLocationWidget";
    }
}
