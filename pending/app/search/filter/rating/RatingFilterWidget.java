package app.search.filter.rating;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;

import app.search.result.parse.SrpComponent;

/**
 * Rating filter widget. It creates its own view and presenter and hands each bound bean to
 * bindData.
 */
public class RatingFilterWidget extends BaseWidgetPresenter<ViewGroup, RatingFilterView, RatingFilterPresenter, SrpComponent, RatingFilterGroupBean> implements RatingFilterComponent {

    public RatingFilterWidget(Activity activity, WidgetContext widgetContext, SrpComponent component, ViewGroup parent, PageViewListener listener) {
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
