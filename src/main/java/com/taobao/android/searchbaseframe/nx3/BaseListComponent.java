package com.taobao.android.searchbaseframe.nx3;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A list cell of a result page drawn by a template: binding a WeexCellBean renders the template
 * of the bean's type, as the page's data source knows it, with the data fillRenderData completes.
 * A cell whose template is unknown or fails to render collapses.
 */
public class BaseListComponent<MODEL extends PageHost> extends BaseWeexCell<WeexCellBean, MODEL> {

    /** The last value the list passed when building the cell (its span count). */
    protected final int dividerSize;
    /** True once the current template rendered. */
    protected boolean weexRendered;
    protected final WeexRenderer weexRenderer = new WeexRenderer();

    public BaseListComponent(Activity activity, MODEL model, WidgetContext widgetContext, ListStyle listStyle,
                             ViewGroup parent, int dividerSize) {
        super(activity, widgetContext, listStyle, parent, dividerSize, model);
        this.dividerSize = dividerSize;
    }

    public CoreContext getCore() {
        return getWidgetContext().getCore();
    }

    public MODEL getHost() {
        return getModel();
    }

    @Override
    public WeexBean getWeexBean(WeexCellBean bean) {
        return bean == null ? null : bean.mWeexBean;
    }

    @Override
    public int getWeexWidth(WeexBean weexBean) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWeexHeight(WeexBean weexBean) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onBindData(int position, WeexCellBean bean) {
        FrameLayout frame = (FrameLayout) itemView;
        if (frame.getLayoutParams() == null) {
            frame.setLayoutParams(new ViewGroup.LayoutParams(getWeexWidth(null), getWeexHeight(null)));
        } else if (frame.getLayoutParams().height == 0) {
            ViewGroup.LayoutParams lp = frame.getLayoutParams();
            lp.height = getWeexHeight(null);
            frame.setLayoutParams(lp);
        }
        bindWeexCell(bean);
    }

    /** Renders weexCell's template anew. */
    public void bindWeexCell(WeexCellBean weexCell) {
        weexRendered = false;
        TemplateBean template = getTemplate(weexCell);
        ListStyle style = resolveListStyle(template);
        if (template != null && weexRenderer.render(template, buildRenderData(weexCell, getCellPosition(), style == ListStyle.LIST, style))) {
            return;
        }
        handleRenderFailure();
    }

    /** The template of the bean's type, or null when the page's data source has none. */
    public TemplateBean getTemplate(WeexCellBean weexCell) {
        if (weexCell == null || weexCell.mWeexBean == null || getHost() == null || getHost().getDataSource() == null) {
            return null;
        }
        return getHost().getDataSource().getTemplate(weexCell.mWeexBean.type);
    }

    public ListStyle resolveListStyle(TemplateBean template) {
        return getListStyle();
    }

    @Override
    public Map<String, Object> buildRenderData(WeexCellBean bean, int position, boolean fullSpan, ListStyle listStyle) {
        Map<String, Object> data = new HashMap<>();
        data.put("model", bean.mWeexBean.model);
        data.put("position", position);
        data.put("fullSpan", fullSpan);
        data.put("listStyle", listStyle == null ? null : listStyle.name());
        fillRenderData(data);
        return data;
    }

    /** Subclasses add their values to the data the template is rendered with. */
    public void fillRenderData(Map<String, Object> data) {
    }

    /** Drops the rendered view and its template instance. */
    public void resetWeexView() {
        release();
        ((FrameLayout) itemView).removeAllViews();
    }

    /** A cell that cannot be drawn takes no room in the list. */
    public void handleRenderFailure() {
        weexRendered = false;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            lp.height = 0;
            itemView.setLayoutParams(lp);
        }
    }

    @Override
    public void onEvent(WeexCellEvent event) {
        super.onEvent(event);
        if (event.type == WeexCellEvent.RENDER_SUCCESS) {
            onRenderSuccess(event);
        } else if (event.type == WeexCellEvent.REFRESH_SUCCESS) {
            onRefreshSuccess(event);
        } else {
            onRenderError(event, event.errorCode, event.errorMsg);
        }
    }

    public void onRenderSuccess(WeexCellEvent event) {
        weexRendered = true;
    }

    public void onRefreshSuccess(WeexCellEvent event) {
        weexRendered = true;
    }

    public void onRenderError(WeexCellEvent event, String errorCode, String errorMsg) {
        getCore().getLog().warn("BaseListComponent", "cell render failed: " + errorCode + " " + errorMsg);
        handleRenderFailure();
    }

    /** Renders one template into the cell's frame through a WeexDataSource. */
    public class WeexRenderer {
        public boolean render(TemplateBean template, Map<String, Object> data) {
            if (template == null) {
                return false;
            }
            WeexBean key = new WeexBean();
            key.type = template.type;
            Map<String, TemplateBean> templates = new HashMap<>();
            templates.put(key.type, template);
            release();
            setDataSource(new WeexDataSource(getActivity(), getCore(), BaseListComponent.this, getHost(), templates));
            return getDataSource().render(key, data, (FrameLayout) itemView);
        }
    }
}
