/*
 * Renders a page section from a template into a FrameLayout. Binding a bean builds the render data
 * (the bean as "model", its type, plus whatever fillTemplateParams adds). It then replaces any
 * earlier template instance with a new one and renders the template's URL asynchronously into the
 * frame. The component listens to its own instance: success shows the frame, and an exception logs
 * and hides it. destroy frees the instance before the widget itself. FrameView supplies the
 * FrameLayout root, and FramePresenter adds nothing.
 */
package com.taobao.android.searchbaseframe.nx3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A page section (header, loading or placeholder block) drawn by a template: binding a module
 * renders the widget's template into its frame with the module and the values fillTemplateParams
 * adds. A section that fails to render is hidden.
 */
public class BaseActivePageComponent
        extends BaseSrpWidget<FrameLayout, BaseActivePageComponent.FrameView, BaseActivePageComponent.FramePresenter, PageHost, BaseTypedBean>
        implements IWXRenderListener {

    /**
     * Fixed for the component's life; supplies the template name and URL used on every bind.
     */
    protected final TemplateBean template;
    /**
     * The current render instance. There is at most one, it is replaced on each bind, and it is
     * null after destroy.
     */
    protected WXSDKInstance instance;

    public BaseActivePageComponent(Activity activity, WidgetContext widgetContext, PageHost model, TemplateBean template,
                                   ViewGroup container, PageViewListener listener) {
        super(activity, widgetContext, model, container, listener);
        this.template = template;
    }

    @Override
    public FramePresenter createPresenter() {
        return new FramePresenter();
    }

    @Override
    public FrameView createView() {
        return new FrameView();
    }

    @Override
    public String getWidgetName() {
        return "BaseActivePageComponent";
    }

    @Override
    public void onBindData(BaseTypedBean bean) {
        // Before the view exists there is no frame to render into or hide.
        if (getView() == null) {
            return;
        }
        if (template == null || template.url == null) {
            getView().setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("model", bean);
        // With a null bean, both "model" and "type" are null.
        params.put("type", bean == null ? null : bean.type);
        // Called after "model" and "type" are put, so a subclass can overwrite those keys.
        fillTemplateParams(params);
        // The previous instance is destroyed first so that only one instance renders into, and
        // calls back for, this frame.
        if (instance != null) {
            instance.destroy();
        }
        instance = new WXSDKInstance(activity);
        // Routes render callbacks to this component's onRenderSuccess and onException.
        instance.registerRenderListener(this);
        // Clears the previous render's views so the new render does not add to them.
        getView().removeAllViews();
        instance.setRenderContainer(getView());
        // The params map is serialized to JSON and passed as the render's initial data, with no
        // extra options.
        instance.renderByUrl(template.templateName, template.url, null, JSON.toJSONString(params), WXRenderStrategy.APPEND_ASYNC);
    }

    /** Subclasses add their values to the data the template is rendered with. */
    public void fillTemplateParams(Map<String, Object> params) {
    }

    @Override
    public void destroy() {
        if (instance != null) {
            instance.destroy();
            // Cleared so a later destroy or bind does not destroy the same instance twice.
            instance = null;
        }
        super.destroy();
    }

    /**
     * Nothing happens here; visibility is decided by success or exception.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // Binding never hides the frame before rendering, so a section hidden earlier shows again
        // once a later render succeeds.
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        getCore().getLog().warn("BaseActivePageComponent", "section render failed: " + errCode + " " + msg);
        // A failed section takes no room on the page.
        getView().setVisibility(View.GONE);
    }

    public static class FrameView extends BaseView2<FrameLayout, FramePresenter> {
        private FrameLayout root;

        @Override
        public FrameLayout createView(Context context, ViewGroup container) {
            // The root is created here and returned by getView, so getView is null until
            // createView runs.
            root = new FrameLayout(context);
            return root;
        }

        @Override
        public FrameLayout getView() {
            return root;
        }
    }

    public static class FramePresenter extends BasePresenter2<FrameView, BaseActivePageComponent> {
    }
}
