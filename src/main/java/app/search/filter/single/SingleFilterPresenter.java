/*
 * Single-choice filter presenter contract: the widget hands it group data, and the view reports
 * option clicks and asks it to open the child page.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;


public interface SingleFilterPresenter extends BasePresenterContract<SingleFilterView, SingleFilterWidget> {
    void bindData(SingleFilterGroupBean bean);

    void onOptionClicked(View view, FilterItemKVBean bean);

    void openChildPage();
}
