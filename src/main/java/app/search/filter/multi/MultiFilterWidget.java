/*
 * Widget for a multi-select filter group that creates its presenter and view and hands bound data
 * to the presenter. bindWithData only forwards the bean to bindGroup, which fills the view.
 * getWidgetName returns the name that identifies the widget to the framework.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;

import app.search.result.parse.SrpComponent;

/**
 * The type arguments link the root ViewGroup, view, presenter, SrpComponent model and group bean;
 * the presenter reaches the data source through this SrpComponent.
 */
public class MultiFilterWidget extends BaseWidgetPresenter<
        ViewGroup, MultiFilterView, MultiFilterPresenter, SrpComponent, MultiFilterGroupBean>
        implements MultiFilterContract {

    public MultiFilterWidget(Activity context, WidgetContext widgetContext, SrpComponent model, ViewGroup parent, PageViewListener pageViewListener) {
        super(context, widgetContext, model, parent, pageViewListener);
    }

    @Override
    public void bindWithData(MultiFilterGroupBean groupBean) {
        getPresenter().bindGroup(groupBean);
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterMultiWidget";
    }

    @Override
    public MultiFilterPresenter createPresenter() {
        return new MultiFilterPresenterImpl();
    }

    @Override
    public MultiFilterView createView() {
        return new MultiFilterViewImpl();
    }
}
