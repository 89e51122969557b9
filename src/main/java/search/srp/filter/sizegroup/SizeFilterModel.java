/*
 * Types the size filter widget: its data is a SizeFilterContainerBean and its view a ViewGroup.
 */
package search.srp.filter.sizegroup;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;

import com.taobao.android.searchbaseframe.widget.Widget;

public interface SizeFilterModel extends Widget<SizeFilterContainerBean, ViewGroup> {
}
