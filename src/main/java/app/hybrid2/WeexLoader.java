/*
 * Renders one Weex page from a url into a given ViewGroup and acts as its own render listener.
 * render creates an instance only when none exists, so further calls do nothing until destroy
 * clears the views and drops the instance. Of the callbacks, only onViewCreated acts, by adding
 * the rendered view; success, refresh and exceptions are ignored.
 */
package app.hybrid2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import lib.imagesearch.core.util.UrlParamFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 *  hybrid weex loader.
 */
public class WeexLoader implements IWXRenderListener {
    public WXSDKInstance instance;

    public Context context;
    public ViewGroup container;


    public WeexLoader(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void destroy() {
        // Removes every child of the container, including views this loader did not add.
        container.removeAllViews();
        if(null != instance){
            if(!instance.isDestroy()){
                instance.destroy();
            }
            instance = null;
        }
    }

    public void render(String url, Map<String,String> args) {
        if(TextUtils.isEmpty(url))
        {
            // An empty url returns without creating an instance, so a later render can still start
            // one.
            return;
        }

        if(null != instance){
            return;
        }
        this.instance = new WXSDKInstance(context);

        HashMap<String ,Object> options = new HashMap<>();

        // Only the bundleUrl option carries the args appended by UrlParamFormatter; renderByUrl
        // gets the plain url for both of its url-related arguments.
        options.put("bundleUrl", UrlParamFormatter.appendParams(url,args));

        this.instance.registerRenderListener(this);
        this.instance.renderByUrl(url, url,options, null, WXRenderStrategy.APPEND_ONCE);
    }

    public void onViewCreated(WXSDKInstance p0, View view) {
        // Adds the view without clearing first, with wrap_content width and match_parent height.
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void onRenderSuccess(WXSDKInstance instance, int p1, int p2) {

    }

    public void onRefreshSuccess(WXSDKInstance instance, int p1, int p2) {

    }

    public void onException(WXSDKInstance p0, String p1, String p2) {

    }


}
