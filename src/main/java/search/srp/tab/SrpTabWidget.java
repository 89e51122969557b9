package search.srp.tab;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import app.search.frame.core.srp.recommend.widget.RcmdHeaderBinder;
import app.search.frame.core.srp.recommend.widget.WidgetBuilder;
import app.search.frame.core.srp.recommend.widget.WidgetEventHub;
import search.presenter.factory.PresenterFactories;

/**
 * The tab bar of the result page (the header's partner bar). Its view and presenter come from the
 * core's PresenterFactories, where an app installs its tab view (setEmptyRenderer).
 */
public class SrpTabWidget extends RcmdHeaderBinder {

    public SrpTabWidget(Activity activity, WidgetContext parent, PageHost model, ViewGroup container, PageViewListener listener) {
        super(activity, parent, model, container, listener);
    }

    @Override
    public WidgetBuilder createPresenter() {
        return ((PresenterFactories) getCore().factories().presenter()).defaultFooterFactory.create(null);
    }

    @Override
    public WidgetEventHub createView() {
        return ((PresenterFactories) getCore().factories().presenter()).defaultHeaderFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "SrpTabWidget";
    }
}
