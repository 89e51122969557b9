/*
 * Carries out Weex pages' navigation: push reads the url from its JSON parameter and opens it
 * through ARouter, and pop finishes the activity.
 */
package app.hybrid.weex;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.appfram.navigator.INavigator;

/**
 * Weex pages' navigator: push opens the "url" of its JSON parameter through the app's router,
 * pop closes the page's screen.
 */
public class HybridNavigator implements INavigator {

    @Override
    public boolean push(Activity activity, String param) {
        if (activity == null || TextUtils.isEmpty(param)) {
            return false;
        }
        // param must be JSON object text, for example {"url": "..."}; a missing or empty url makes
        // push return false.
        JSONObject json = JSON.parseObject(param);
        String url = json == null ? null : json.getString("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The return value only means the route was requested, not that some page matched it.
        ARouter.getInstance().build(Uri.parse(url)).navigation(activity);
        return true;
    }

    @Override
    public boolean pop(Activity activity, String param) {
        if (activity == null) {
            return false;
        }
        // pop ignores param and finishes the whole activity.
        activity.finish();
        return true;
    }
}
