package app.srp.filter.location;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;

import app.search.result.parse.SrpComponent;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

/**
 * Location filter widget that pairs LocationPresenter with LocationViewImpl; filter data enters
 * only through bindFilter.
 */
public class LocationWidget extends j_2<ViewGroup, LocationView, LocationCallback, SrpComponent,
        LocationFilterGroupBean> implements LocationDataView {

    public LocationWidget(Activity activity, i_2 widgetContext, SrpComponent srpComponent,
                          ViewGroup parentView, n_2 parentCallback) {
        super(activity, widgetContext, srpComponent, parentView, parentCallback);
    }

    @Override
    public LocationCallback Y0() {
        return new LocationPresenter();
    }

    @Override
    public LocationView Z0() {
        return new LocationViewImpl();
    }

    @Override
    public void bindFilter(LocationFilterGroupBean groupBean) {
        // bindLocationFilter reads the group's title immediately, so groupBean must not be null.
        b1().bindLocationFilter(groupBean);
    }

    @Override
    public String x0() {
        return "LasSrpFilterLocationWidget";
    }
}
