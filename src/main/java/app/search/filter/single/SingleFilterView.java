/*
 * View contract for a single-choice filter group: title and option tags, tag selection, fold state
 * and a row count.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;


public interface SingleFilterView extends ViewContract<ViewGroup, SingleFilterPresenter> {
    void setGroupInfo(String title, int optionCount, String pageName);

    void addOption(String title, boolean isSelected, FilterItemKVBean bean);

    boolean isUnfolded();

    void setUnfolded(boolean unfold);

    void clearSelection();

    void setOptionSelected(View clickedOption, boolean toSelect);

    void setUnfoldRow(int rowCount);
}
