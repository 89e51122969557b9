/*
 * Presenter contract for the multi-select filter group. It covers binding the group, reacting to
 * option taps, and asking the page to scroll this group into view.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;


public interface MultiFilterPresenter extends BasePresenterContract<MultiFilterView, MultiFilterWidget> {

    void bindGroup(MultiFilterGroupBean groupBean);

    void onOptionClick(View view, FilterItemKVBean kvBean);

    void showChildWidget();

}
