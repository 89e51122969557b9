/*
 * Search result page widget for promotion region tabs. It builds a PromotionRegionPresenter and a
 * PromotionRegionView. When a PromotionRegionBean is bound, it hands the bean to the presenter's
 * bindRegion, which forwards it to the view. The view's click handler reaches back through this
 * widget to its model's data source to rerun the search.
 */
package app.search.promotionregion;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.freeShipping.PromotionRegionBean;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.result.parse.SrpComponent;

public class PromotionRegionWidget extends BaseSrpWidget<ViewGroup, PromotionRegionView, PromotionRegionPresenter, SrpComponent, PromotionRegionBean> {

    public PromotionRegionWidget(Activity activity, WidgetContext context, SrpComponent data, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, context, data, parent, pageViewListener);
    }

    @Override
    public void onBindData(PromotionRegionBean PromotionRegionBean) {
        // The parameter name repeats the type name; it holds the bound bean.
        getPresenter().bindRegion(PromotionRegionBean);
    }

    @Override
    public PromotionRegionPresenter createPresenter() {
        return new PromotionRegionPresenter();
    }

    @Override
    public PromotionRegionView createView() {
        return new PromotionRegionView();
    }

    @Override
    public String getWidgetName() {
        return "PromotionRegionWidget";
    }
}
