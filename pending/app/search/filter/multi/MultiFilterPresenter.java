package app.search.filter.multi;

import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;

import g.r.f.u.v.d_2;

/**
 * Presenter for one multi-select filter group, where each option click toggles one value of a
 * search parameter.
 */
public interface MultiFilterPresenter extends d_2<MultiFilterView, MultiFilterWidget> {

    void bindGroup(MultiFilterGroupBean groupBean);

    void onOptionClick(View view, FilterItemKVBean kvBean);

    void showChildWidget();

}
