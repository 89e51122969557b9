// Stand-in for the hybrid container SDK's Weex page controller (app.page): it renders one page url of an
// activity in a Weex instance that createInstance makes (the Weex stand-in renders an empty root view,
// which the controller puts into the activity's content). The instances it makes get its page processor
// (instanceProcessor); containerName names the container.
package app.page;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.render.PageOptions;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WeexPageController {
    public final Activity activity;
    public final String url;
    public final PageOptions options;
    public final PageLifecycleTracker pageLifecycleTracker;
    public final PageUriTransformer pageUriTransformer;
    public final PageNavigator navigator;
    public final PageStatusListener statusListener;
    public final PageProcessor instanceProcessor;
    public String containerName = "weex";
    public WXSDKInstance instance;

    public WeexPageController(Activity activity, String url, PageOptions options, PageLifecycleTracker pageLifecycleTracker,
                              PageUriTransformer pageUriTransformer, PageProcessor pageProcessor, PageNavigator navigator,
                              PageStatusListener statusListener) {
        this.activity = activity;
        this.url = url;
        this.options = options;
        this.pageLifecycleTracker = pageLifecycleTracker;
        this.pageUriTransformer = pageUriTransformer;
        this.instanceProcessor = pageProcessor;
        this.navigator = navigator;
        this.statusListener = statusListener;
    }

    /** Renders a page given as a template (h5: its web address) and its bundle url. */
    public void renderTemplate(Map<String, Object> options, String h5, String url, String evt) {
        render(url, options);
    }

    /** Renders the page at url. */
    public void renderUrl(String pageName, String url, Map<String, Object> options, String initData) {
        render(url, options);
    }

    public WXSDKInstance createInstance(Context context) {
        return new WXSDKInstance(context);
    }

    private void render(String pageUrl, Map<String, Object> renderOptions) {
        if (instance != null) {
            instance.destroy();
        }
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        instance = createInstance(activity);
        instance.setRenderContainer(container);
        instance.renderByUrl(pageUrl, pageUrl, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
    }
}
