package app.search.frame.core.srp.recommend.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import recommend.base.ModelFactories;

/**
 * The tab header of a recommend page (RcmdHeaderWidget attaches it). Its view and presenter come
 * from the core's ModelFactories, so an app can install its own tab view.
 */
public class RcmdHeaderBinder extends BaseSrpWidget<View, WidgetEventHub, WidgetBuilder, PageHost, Void> {

    public RcmdHeaderBinder(Activity activity, WidgetContext parent, PageHost model, ViewGroup container, PageViewListener listener) {
        super(activity, parent, model, container, listener);
    }

    @Override
    public WidgetBuilder createPresenter() {
        return ((ModelFactories) getCore().factories().model()).widgetHolderViewFactory.create(null);
    }

    @Override
    public WidgetEventHub createView() {
        return ((ModelFactories) getCore().factories().model()).widgetViewFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "RcmdHeaderBinder";
    }
}
