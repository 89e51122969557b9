package app.search.filter.price;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;

import app.search.result.parse.SrpComponent;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

/**
 * Widget for the price range filter. Each widget builds a new PricePresenterImpl and
 * PriceViewImpl.
 */
public class PriceWidget extends j_2<ViewGroup, PriceView, PricePresenter, SrpComponent, PriceFilterGroupBean>
        implements PriceContract {

    public PriceWidget(Activity context, i_2 widgetContext, SrpComponent model, ViewGroup parent, n_2 pageViewListener) {
        super(context, widgetContext, model, parent, pageViewListener);
    }

    @Override
    public String x0() {
        return "LasSrpFilterPriceWidget";
    }

    @Override
    public PricePresenter Y0() {
        return new PricePresenterImpl();
    }

    @Override
    public PriceView Z0() {
        return new PriceViewImpl();
    }

    @Override
    public void C(PriceFilterGroupBean groupBean) {
        // Every bound bean goes straight to the presenter's bindGroup.
        b1().bindGroup(groupBean);
    }
}
