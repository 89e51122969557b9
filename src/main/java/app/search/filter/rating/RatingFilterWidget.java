/*
 * Ties the rating filter's view and presenter together under the search framework's widget base.
 * It names the widget, supplies RatingFilterViewImpl and RatingFilterPresenterImpl, and passes
 * bound group data straight to the presenter.
 */
package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import app.search.result.parse.SrpComponent;

public class RatingFilterWidget extends BaseWidgetPresenter<ViewGroup, RatingFilterView, RatingFilterPresenter, SrpComponent, RatingFilterGroupBean> implements RatingFilterComponent {

    public RatingFilterWidget(Activity activity, WidgetContext widgetContext, SrpComponent component, ViewGroup parent, PageViewListener listener) {
        super(activity, widgetContext, component, parent, listener);
    }

    @Override
    public String getWidgetName() {
        // Fixed name string returned for this widget.
        return "LasSrpFilterRatingWidget";
    }

    @Override
    public void bindWithData(RatingFilterGroupBean bean) {
        // Forwarded unchanged; the presenter stores the bean and fills in the view.
        getPresenter().bindData(bean);
    }

    @Override
    public RatingFilterView createView() {
        return new RatingFilterViewImpl();
    }

    @Override
    public RatingFilterPresenter createPresenter() {
        return new RatingFilterPresenterImpl();
    }
}
