package search.srp.filter.sizegroup;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;

import app.search.result.parse.SrpComponent;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * Builds SizePresenterImpl and SizeFilterViewImpl, and forwards data binding to the presenter.
 */
public class SizeFilterWidget extends BaseWidgetPresenter<ViewGroup, SizeFilterView, SizeFilterPresenter, SrpComponent, SizeFilterContainerBean>
        implements SizeFilterModel{


    public SizeFilterWidget(Activity activity,
                            WidgetContext widgetContext,
                            SrpComponent srpComponent,
                            ViewGroup viewGroup,
                            PageViewListener listener) {
        super(activity, widgetContext, srpComponent, viewGroup, listener);
    }

    @Override
    public SizeFilterPresenter createPresenter() {
        return new SizeFilterPresenterImpl();
    }

    @Override
    public SizeFilterView createView() {
        return new SizeFilterViewImpl();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterSizeGroupWidget";
    }

    @Override
    public void bindWithData(SizeFilterContainerBean data) {
        // Each new bean replaces the presenter's bean and reloads title, pages and unfold row.
        getPresenter().bind(data);
    }
}
