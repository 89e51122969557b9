/*
 * Widget contract for the price range filter group that binds a group bean and renders into a
 * ViewGroup.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.widget.Widget;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;


public interface PriceContract extends Widget<PriceFilterGroupBean, ViewGroup> {
}
