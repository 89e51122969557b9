package app.srp.filter.location;

import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;

import g.r.f.u.v.d_2;

/**
 * Presenter contract for the two-level location filter: groups in one row, items of the chosen
 * group in the other.
 */
public interface LocationCallback extends d_2<LocationView, LocationWidget> {
    void onLocationGroupClick(View v, LocationFilterGroupBean.LocationGroup group);
    void onLocationItemClick(View v, LocationFilterGroupBean.Item item);
    void bindLocationFilter(LocationFilterGroupBean groupBean);
}
