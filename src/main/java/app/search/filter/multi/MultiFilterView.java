/*
 * View contract for a multi-select filter group: a title with option count, selectable option
 * tags, expand/collapse state, a visible row limit, and clearing or toggling selection.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;


public interface MultiFilterView extends ViewContract<ViewGroup, MultiFilterPresenter> {

    void setTitleAndCount(String title, int count, String pageName);
    void addOption(String title, boolean selected, FilterItemKVBean kvBean);

    boolean isExpanded();
    void setExpanded(boolean expanded);

    void clearSelection();
    void setOptionSelected(View optionView, boolean isSelected);

    void setUnfoldRow(int unfoldRow);

}
