/*
 * Drives one cell's template render. render() looks up the template by the bean's type, destroys
 * any earlier engine instance, and binds a new one to the emptied container. It then starts an
 * asynchronous render with the data serialized to JSON. The instance reports back through the
 * listener callbacks, which wrap each outcome in a WeexCellEvent for the cell.
 */
package com.taobao.android.searchbaseframe.nx3;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * Renders one template-drawn cell: the template named by the bean's type is looked up in the
 * templates the result carried and rendered by the template engine into the cell's container,
 * with the cell's data. The outcome goes to the cell as a WeexCellEvent.
 */
public class WeexDataSource implements IWXRenderListener {

    private final Activity activity;
    private final CoreContext core;
    private final BaseWeexCell cell;
    private final Object owner;
    private final Map<String, TemplateBean> templates;
    /**
     * The live engine instance; it is null before the first render, after release(), or after a
     * failed template lookup.
     */
    private WXSDKInstance instance;

    public WeexDataSource(Activity activity, CoreContext core, BaseWeexCell cell, Object owner, Map<String, TemplateBean> templates) {
        this.activity = activity;
        this.core = core;
        this.cell = cell;
        this.owner = owner;
        this.templates = templates;
    }

    public Map<String, TemplateBean> getTemplates() {
        return templates;
    }

    /** Renders bean into container; false when no template is known for its type. */
    public boolean render(WeexBean bean, Map<String, Object> data, FrameLayout container) {
        // With no bean or no templates nothing changes: any earlier instance and the container's
        // views stay as they are.
        if (bean == null || templates == null) {
            return false;
        }
        TemplateBean template = templates.get(bean.type);
        // A template without a url is treated like a missing one, and the old render is torn down
        // so stale content is not left showing.
        if (template == null || template.url == null) {
            release();
            container.removeAllViews();
            return false;
        }
        // The previous instance is destroyed before a new one is made, so at most one is live for
        // this cell.
        release();
        instance = new WXSDKInstance(activity);
        instance.registerRenderListener(this);
        container.removeAllViews();
        instance.setRenderContainer(container);
        // Returning true only means the render started; the result arrives later through the
        // callbacks.
        instance.renderByUrl(template.templateName, template.url, null, JSON.toJSONString(data), WXRenderStrategy.APPEND_ASYNC);
        return true;
    }

    public void release() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        cell.onEvent(new WeexCellEvent(WeexCellEvent.RENDER_SUCCESS, width, height, null, null));
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        cell.onEvent(new WeexCellEvent(WeexCellEvent.REFRESH_SUCCESS, width, height, null, null));
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // With no core the warning is skipped, but the cell still gets the error event, sized 0 by
        // 0.
        if (core != null) {
            core.getLog().warn("WeexDataSource", "render failed: " + errCode + " " + msg);
        }
        cell.onEvent(new WeexCellEvent(WeexCellEvent.RENDER_ERROR, 0, 0, errCode, msg));
    }
}
