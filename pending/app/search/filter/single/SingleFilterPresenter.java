package app.search.filter.single;

import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;

import g.r.f.u.v.d_2;

/**
 * Presenter for a filter group where at most one option is selected at a time.
 */
public interface SingleFilterPresenter extends d_2<SingleFilterView, SingleFilterWidget> {
    void bindData(SingleFilterGroupBean bean);

    void onOptionClicked(View view, FilterItemKVBean bean);

    void openChildPage();
}
