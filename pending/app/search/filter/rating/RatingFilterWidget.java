package app.search.filter.rating;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import app.search.result.parse.SrpComponent;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

/**
 * Rating filter widget. It creates its own view and presenter and hands each bound bean to
 * bindData.
 */
public class RatingFilterWidget extends j_2<ViewGroup, RatingFilterView, RatingFilterPresenter, SrpComponent, RatingFilterGroupBean> implements RatingFilterComponent {

    public RatingFilterWidget(Activity activity, i_2 widgetContext, SrpComponent component, ViewGroup parent, n_2 listener) {
        super(activity, widgetContext, component, parent, listener);
    }

    @Override
    public String x0() {
        return "LasSrpFilterRatingWidget";
    }

    @Override
    public void C(RatingFilterGroupBean bean) {
        b1().bindData(bean);
    }

    @Override
    public RatingFilterView Z0() {
        return new RatingFilterViewImpl();
    }

    @Override
    public RatingFilterPresenter Y0() {
        return new RatingFilterPresenterImpl();
    }
}
