/*
 * Hosts the trend cell inside a FrameLayout and pairs WeexTrendPresenter with
 * WeexTrendWidgetViewImpl through createPresenter and createView. Callers hand templates and
 * models to renderTemplates, and the presenter turns them into a cell. clearComponents and
 * onCtxDestroy both release the cell the presenter stored last, and clearComponents also empties
 * the container.
 */
package trend.weex;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import sap.core.SearchParams2;

import java.util.List;
import java.util.Map;

public class WeexTrendWidget extends BaseWidgetPresenter<FrameLayout, WeexTrendWidgetView, WeexTrendPresenter,
    SearchParams2, Void> {


    public WeexTrendWidget(Activity activity, WidgetContext widgetContext, SearchParams2 parameterInfo, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, widgetContext, parameterInfo, parent, pageViewListener);
    }

    @Override
    public void onCtxDestroy() {
        super.onCtxDestroy();
        // The base teardown runs first. Then the last rendered cell, if there is one, is released.
        WeexTrendCell cell = getPresenter().getWeexCell();
        if (cell != null) {
            cell.release();
        }
    }

    @Override
    public String getWidgetName() {
        return "SapWxTrendWidget";
    }

    @Override
    public WeexTrendPresenter createPresenter() {
        return new WeexTrendPresenter();
    }

    @Override
    public WeexTrendWidgetView createView() {
        return new WeexTrendWidgetViewImpl();
    }

    /** Releases the cell of the last render and takes its views out of this widget's view. */
    public void clearComponents() {
        WeexTrendCell cell = getPresenter().getWeexCell();
        if (cell != null) {
            cell.release();
        }
        // Removes every child of the FrameLayout, not just the released cell's view.
        getIView().getView().removeAllViews();
    }

    public void renderTemplates(Map<String, TemplateBean> templates, List<WeexCellBean> models) {
        // Passes the inputs straight on. The presenter skips the render if either input is null or
        // empty.
        getPresenter().renderWeexCell(templates, models);
    }
}
