package app.search.filter.price;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;

import g.r.f.u.v.d_2;

public interface PricePresenter extends d_2<PriceView, PriceWidget> {

    void bindGroup(PriceFilterGroupBean groupBean);
    /**
     * Integer.MIN_VALUE on either side means that side was left empty.
     */
    void applyRange(int min, int max);

}
