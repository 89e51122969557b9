/*
 * Wires the recommendation title into the search widget framework. It creates the title module and
 * view for the widget base class and forwards each bound RcmdTitleBean to the module, which sets
 * the text on the view.
 */
package app.search.recommend.title;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.recommend.title.RcmdTitleBean;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.recommend.data.RcmdPresenter;

public class RcmdTitleWidget extends BaseWidgetPresenter<
        ViewGroup,
        RcmdTitleView,
        RcmdTitleModule,
        RcmdPresenter,
        RcmdTitleBean> {

    public RcmdTitleWidget(Activity activity, WidgetContext widgetContext, RcmdPresenter activityPresenter, ViewGroup root, PageViewListener pageViewListener) {
        super(activity, widgetContext, activityPresenter, root, pageViewListener);
    }

    @Override
    public RcmdTitleModule createPresenter() {
        return new RcmdTitleModule();
    }

    @Override
    public RcmdTitleView createView() {
        return new RcmdTitleView();
    }

    @Override
    public String getWidgetName() {
        return "RcmdTitleWidget";
    }

    @Override
    public void onBindData(RcmdTitleBean data) {
        // Binding goes through the module's bindTitle, which reads titleBean.title, so a null bean
        // would throw there.
        getPresenter().bindTitle(data);
    }
}
