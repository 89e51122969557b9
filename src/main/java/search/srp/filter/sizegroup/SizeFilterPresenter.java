/*
 * This is the presenter contract for the size filter: bind pushes a container bean into the view,
 * and onItemSelected receives a tag the user just toggled.
 */
package search.srp.filter.sizegroup;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SizeFilterPresenter extends BasePresenterContract<SizeFilterView, SizeFilterWidget> {
     void onItemSelected(FilterItemKVBean filterItemKVBean);
     void bind(SizeFilterContainerBean bean);
}
