package app.srp.filter.location;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;

import g.r.f.u.v.g_2;

/**
 * Entry point through which the filter panel hands a location group bean to the widget.
 */
public interface LocationDataView extends g_2<LocationFilterGroupBean, ViewGroup> {
    void bindFilter(LocationFilterGroupBean groupBean);
}
