/*
 * View contract for the size filter group: it shows size categories, a title and a foldable body
 * whose expand state the presenter can read and restore.
 */
package search.srp.filter.sizegroup;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SizeFilterBean;

import com.taobao.android.searchbaseframe.widget.ViewContract;

import java.util.List;

public interface SizeFilterView extends ViewContract<ViewGroup, SizeFilterPresenter> {
     boolean isExpanded();
     void setData(List<SizeFilterBean> sizes);
     void setTitle(String title);
     void setExpanded(boolean isExpanded);
     void resetSelection();
     void setUnfoldRow(int unfoldRow);
}
