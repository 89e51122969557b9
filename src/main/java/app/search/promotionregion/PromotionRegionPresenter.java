/*
 * Passes a bound PromotionRegionBean's tips, key and region list to the view for rendering, and
 * subscribes to the widget's events in init.
 */
package app.search.promotionregion;

import com.zalnotra.android.search.srp.freeShipping.PromotionRegionBean;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class PromotionRegionPresenter extends BasePresenter2<PromotionRegionView, PromotionRegionWidget> {

    /**
     * A null bean throws here; the view itself handles a null or empty list.
     */
    public void bindRegion(PromotionRegionBean bean) {
        getIView().renderRegions(bean.tips, bean.key, bean.regionItems);
    }

    @Override
    public void init() {
        getWidget().subscribeEvent(this);
    }

    @Override
    public void destroy() {

    }
}
