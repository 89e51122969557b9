package app.srp.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.ViewContract;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import app.search.result.parse.SrpComponent;

/**
 * The pinned header of a result tab (the child page makes it through the feature factories' list
 * factory, which SearchBootstrap sets). The result answers carry no content for it, so it has no
 * view or presenter of its own; the page's headers are placed by the page's header widget.
 */
public class SrpHeaderWidget extends BaseSrpWidget<View, ViewContract, BasePresenterContract, SrpComponent, Void> {

    public SrpHeaderWidget(Activity activity, WidgetContext parent, SrpComponent model, ViewGroup container, PageViewListener listener) {
        super(activity, parent, model, container, listener);
    }

    @Override
    public BasePresenterContract createPresenter() {
        return null;
    }

    @Override
    public ViewContract createView() {
        return null;
    }

    @Override
    public String getWidgetName() {
        return "LasSrpHeaderWidget";
    }
}
