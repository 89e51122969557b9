/*
 * Widget for the price range filter that creates its presenter and view and forwards bound group
 * beans to the presenter's bindGroup. The SrpComponent model supplies the data source the
 * presenter searches through. getWidgetName returns the name that identifies it to the framework.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;

import app.search.result.parse.SrpComponent;

/**
 * The type arguments link the root ViewGroup, price view, presenter, SrpComponent model and price
 * group bean.
 */
public class PriceWidget extends BaseWidgetPresenter<ViewGroup, PriceView, PricePresenter, SrpComponent, PriceFilterGroupBean>
        implements PriceContract {

    public PriceWidget(Activity context, WidgetContext widgetContext, SrpComponent model, ViewGroup parent, PageViewListener pageViewListener) {
        super(context, widgetContext, model, parent, pageViewListener);
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterPriceWidget";
    }

    @Override
    public PricePresenter createPresenter() {
        return new PricePresenterImpl();
    }

    @Override
    public PriceView createView() {
        return new PriceViewImpl();
    }

    @Override
    public void bindWithData(PriceFilterGroupBean groupBean) {
        getPresenter().bindGroup(groupBean);
    }
}
