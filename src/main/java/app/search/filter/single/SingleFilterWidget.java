/*
 * Ties the single-choice filter's view and presenter together under the search framework's widget
 * base. It names the widget, supplies SingleFilterViewImpl and SingleFilterPresenterImpl, and
 * passes bound group data straight to the presenter.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;

import app.search.result.parse.SrpComponent;

public class SingleFilterWidget extends BaseWidgetPresenter<ViewGroup, SingleFilterView, SingleFilterPresenter, SrpComponent, SingleFilterGroupBean> implements SingleFilterComponent {

    public SingleFilterWidget(Activity activity, WidgetContext widgetContext, SrpComponent component, ViewGroup parent, PageViewListener listener) {
        super(activity, widgetContext, component, parent, listener);
    }

    @Override
    public String getWidgetName() {
        // Fixed name string returned for this widget.
        return "LasSrpFilterSingleWidget";
    }

    @Override
    public void bindWithData(SingleFilterGroupBean bean) {
        // The presenter stores the bean, builds the option tags and restores the saved fold state.
        getPresenter().bindData(bean);

    }

    @Override
    public SingleFilterView createView() {
        return new SingleFilterViewImpl();
    }

    @Override
    public SingleFilterPresenter createPresenter() {
        return new SingleFilterPresenterImpl();
    }
}
