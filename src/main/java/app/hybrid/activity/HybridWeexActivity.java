/*
 * Page controller that keeps the parent's rendering and passes every constructor collaborator on
 * unchanged. It swaps in CachedWeexInstance as its Weex instance, so renders through renderByUrl
 * on that instance first run the prefetch check and then merge the prefetch manager's extra
 * parameters into the options. Its two render overrides only call the parent versions and add no
 * behavior of their own.
 */
package app.hybrid.activity;

import android.app.Activity;
import android.content.Context;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.taobao.weex.WXSDKInstance;

import app.page.PageLifecycleTracker;
import app.page.PageNavigator;
import app.page.PageProcessor;
import app.page.PageStatusListener;
import app.page.PageUriTransformer;
import app.page.WeexPageController;
import app.hybrid.CachedWeexInstance;
import app.render.PageOptions;

import java.util.Map;

public class HybridWeexActivity extends WeexPageController {

    public HybridWeexActivity(Activity activity, String url, PageOptions options, PageLifecycleTracker pageLifecycleTracker, PageUriTransformer pageUriTransformer, PageProcessor pageProcessor, PageNavigator navigator, PageStatusListener statusListener) {
        super(activity, url, options, pageLifecycleTracker, pageUriTransformer, pageProcessor, navigator, statusListener);
    }

    @Override
    public void renderTemplate(Map<String, Object> options, String h5, String url, String evt) {
        super.renderTemplate(options, h5, url, evt);
    }

    @Override
    public void renderUrl(String participantId, String url, Map<String, Object> options, String participantInfo) {
        super.renderUrl(participantId, url, options, participantInfo);
    }

    @Override
    public WXSDKInstance createInstance(Context context) {
        // The instance uses the inherited containerName and receives instanceProcessor through t2,
        // the same call CachedWeexInstance makes on its own nested instances.
        AliWXSDKInstance aliWXSDKInstance = new CachedWeexInstance(context, containerName);
        aliWXSDKInstance.t2(instanceProcessor);
        return aliWXSDKInstance;
    }
}
