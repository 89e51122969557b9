/*
 * Widget type for a single-choice filter group: takes a SingleFilterGroupBean and renders into a
 * ViewGroup.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.Widget;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;


public interface SingleFilterComponent extends Widget<SingleFilterGroupBean, ViewGroup> {
}
