/*
 * Presenter contract for the location filter: the view reports clicks on group and item tags, and
 * the widget hands over the bean.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;


public interface LocationCallback extends BasePresenterContract<LocationView, LocationWidget> {
    void onLocationGroupClick(View v, LocationFilterGroupBean.LocationGroup group);
    void onLocationItemClick(View v, LocationFilterGroupBean.Item item);
    void bindLocationFilter(LocationFilterGroupBean groupBean);
}
