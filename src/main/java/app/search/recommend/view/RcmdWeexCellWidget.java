/*
 * Renders a recommendation list cell from a template and tracks whether the last render or refresh
 * succeeded. When rendered is true, binding goes through the normal base-class path. Otherwise the
 * view is reset and the template is rendered afresh with tracking data and a width passed in dp. A
 * render error clears the flag, so the next bind renders from scratch again.
 */
package app.search.recommend.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.nx3.BaseListComponent;
import com.taobao.android.searchbaseframe.nx3.WeexCellEvent;
import app.list.padding.ListPaddingProvider;
import app.recommend.data.RcmdPresenter;
import app.searchtrack.SearchTrackHelper;

import java.util.Map;

public class RcmdWeexCellWidget extends BaseListComponent<RcmdPresenter> {

    /**
     * Set by the render-success, refresh-success and render-error callbacks and read by
     * bindWeexCell.
     */
    public boolean rendered;

    public RcmdWeexCellWidget(Activity context, RcmdPresenter presenter,
                              WidgetContext widgetContext, ListStyle listStyle,
                              ViewGroup parent, int dividerSize) {
        super(context, presenter, widgetContext, listStyle, parent, dividerSize);
    }

    @Override
    public void onRenderError(WeexCellEvent event, String trackingType, String actionType) {
        super.onRenderError(event, trackingType, actionType);
        rendered = false;
    }

    @Override
    public void onRenderSuccess(WeexCellEvent event) {
        super.onRenderSuccess(event);
        rendered = true;
    }

    @Override
    public void onRefreshSuccess(WeexCellEvent event) {
        super.onRefreshSuccess(event);
        rendered = true;
    }

    @Override
    public void fillRenderData(Map<String, Object> data) {
        super.fillRenderData(data);
        // In list style the cell spans the full screen; in other styles the width uses the same
        // two-column formula as computeItemWidth in RcmdCellWidget, without the extra 2 px.
        // Example: screen 1080, divider 4 and paddingSmall 12 give (1080 - 24 - 24) / 2 = 516 px,
        // which is then converted to dp.
        float width = ScreenConfig.screenWidth;
        if(getListStyle() != ListStyle.LIST){
            width = (width - dividerSize * 6 - ListPaddingProvider.paddingSmall * 2)/2;
        }
        data.put("width", (float) DensityUtil.px2dp(width));
    }

    @Override
    public void bindWeexCell(WeexCellBean weexCell) {
        if(rendered){
            super.bindWeexCell(weexCell);
            return;
        }else {
            weexRendered = false;
            resetWeexView();
        }
        ListStyle style = resolveListStyle(getTemplate(weexCell));
        boolean isList = style == ListStyle.LIST;
        int index = getPosition();
        getCore().getLog().debug("RcmdWeexCell", "render weex cell：" + this);
        SearchTrackHelper.fillWeexUtLog(getHost().getScene(), (PageHost) getHost(), getHost().getDataSource(), index, weexCell);
        // A render that returns false falls through to handleRenderFailure; a true result ends the
        // bind.
        if (weexRenderer.render(getTemplate(weexCell), buildRenderData(weexCell, index, isList, style))){
            return;
        }
        handleRenderFailure();

    }
}
