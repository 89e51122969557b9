/*
 * Widget contract through which the panel hands a location filter bean to the widget.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.Widget;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;


public interface LocationDataView extends Widget<LocationFilterGroupBean, ViewGroup> {
    void bindFilter(LocationFilterGroupBean groupBean);
}
