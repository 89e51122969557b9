/*
 * Widget contract for a multi-select filter group that binds a group bean and renders into a
 * ViewGroup.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.Widget;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;


public interface MultiFilterContract extends Widget<MultiFilterGroupBean, ViewGroup> {
}
