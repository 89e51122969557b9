package app.search.filter.single;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;

import app.search.result.parse.SrpComponent;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

/**
 * Single-choice filter widget. It creates its own view and presenter and hands each bound bean to
 * bindData.
 */
public class SingleFilterWidget extends j_2<ViewGroup, SingleFilterView, SingleFilterPresenter, SrpComponent, SingleFilterGroupBean> implements SingleFilterComponent {

    public SingleFilterWidget(Activity activity, i_2 widgetContext, SrpComponent component, ViewGroup parent, n_2 listener) {
        super(activity, widgetContext, component, parent, listener);
    }

    @Override
    public String x0() {
        return "LasSrpFilterSingleWidget";
    }

    @Override
    public void C(SingleFilterGroupBean bean) {
        b1().bindData(bean);

    }

    @Override
    public SingleFilterView Z0() {
        return new SingleFilterViewImpl();
    }

    @Override
    public SingleFilterPresenter Y0() {
        return new SingleFilterPresenterImpl();
    }
}
