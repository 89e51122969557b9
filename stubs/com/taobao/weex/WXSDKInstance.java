// Stand-in for the Weex render instance (com.taobao.weex): there is no JS engine here, so rendering a bundle gives an empty root view (told to the render listener as view created and render success); lifecycle calls, events and results are kept (live instances by id in WXSDKManager) so the app's own code runs around it.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import com.taobao.weex.common.OnWXScrollListener;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.basic.WXBasicComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    /** Broadcast that makes live pages render again. */
    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";
    /** Debug broadcast that makes live pages render again. */
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    private final Context context;
    private IWXRenderListener renderListener;
    private final List<OnWXScrollListener> scrollListeners = new ArrayList<>();
    private final List<Object> componentObservers = new ArrayList<>();
    private String bundleUrl;
    private String pageName;
    private FrameLayout container;
    private View rootView;
    private WXBasicComponent rootComponent;
    private boolean destroyed;
    private String bizType;
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
    private final String instanceId = String.valueOf(NEXT_ID.incrementAndGet());
    private final com.taobao.weex.adapter.URIAdapter uriAdapter = new com.taobao.weex.adapter.URIAdapter();

    public WXSDKInstance(Context context) {
        this.context = context;
        WXSDKManager.getInstance().add(this);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public com.taobao.weex.adapter.URIAdapter getURIAdapter() {
        return uriAdapter;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void registerOnWXScrollListener(OnWXScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setComponentObserver(Object observer) {
        componentObservers.add(observer);
    }

    /** The view the rendered page is put in, when the app gives one. */
    public void setRenderContainer(FrameLayout view) {
        container = view;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String value) {
        bizType = value;
    }

    /** Renders the bundle at url: an empty root view, told to the listener on the main looper. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        this.pageName = pageName;
        this.bundleUrl = url;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            rootView = new FrameLayout(context);
            rootComponent = new WXBasicComponent(this, rootView);
            if (container != null) {
                container.addView(rootView);
            }
            if (renderListener != null) {
                renderListener.onViewCreated(this, rootView);
                renderListener.onRenderSuccess(this, 0, 0);
            }
        });
    }

    /** The instance a page embedded in this one renders in: one of the same kind on the same context. */
    public WXSDKInstance newNestedInstance() {
        return new WXSDKInstance(context);
    }

    public void reloadPage() {
        if (bundleUrl != null) {
            renderByUrl(pageName, bundleUrl, null, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    public WXBasicComponent getRootComponent() {
        return rootComponent;
    }

    public View getContainerView() {
        return rootView;
    }

    /** Sends a global event to the page; a page without a JS engine has no listeners. */
    public void fireGlobalEventCallback(String event, Map<String, Object> params) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreateOptionsMenu(Menu menu) {
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        WXSDKManager.getInstance().remove(this);
    }
}
