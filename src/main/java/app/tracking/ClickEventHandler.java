/*
 * Handles a click action from the pipeline by sending a tracking event and then routing to the
 * clicked URL. handle reads the URL from the first argument and an optional click bean from the
 * second. It passes both to trackClick, which reports the bean's arg1 and args under the given
 * event name, and then to openUrl, which normalizes the URL and navigates with ARouter.
 */
package app.tracking;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import app.flow.track.FlowTracker;
import com.alibaba.android.arouter.launcher.ARouter;
import analytics.bridge.AnalyticsBridge;
import app.pipeline.ActionContext;
import g.r.f.q.w0.property.BaseProp;

/**
 * 点击事件处理
 */
public class ClickEventHandler implements FlowTracker {

    @Override
    public long getStartTime() {
        return 38158852205L;
    }

    @Override
    public void handle(BaseProp baseProp, Object[] args, ActionContext context, String name) {
        // Needs a String URL as the first argument; anything else ends handling with no tracking
        // and no navigation.
        if (args == null || args.length <= 0) {
            return;
        }

        if (!(args[0] instanceof String)) {
            return;
        }

        String openUrl = (String) args[0];
        ClickBean clickBean = null;

        if (args.length >= 2 && args[1] instanceof JSONObject) {
            clickBean = ((JSONObject) args[1]).toJavaObject(ClickBean.class);
        }

        if (args.length == 3 && args[2] instanceof JSONObject) {
            ExposureBean exposureBean = ((JSONObject) args[2]).toJavaObject(ExposureBean.class);
        }

        trackClick(openUrl, clickBean, name);
        openUrl(openUrl, clickBean, name);

    }


    // open url
    public final void openUrl(String url, ClickBean clickBean, String name) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        if (uri != null) {
            Uri.Builder builder = uri.buildUpon();

            // A URL without a host, such as a bare path, is dropped; one with a host but no scheme
            // gets https.
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                builder.scheme("https");
            }
            // Carries the click's spm value into the destination as a query parameter.
            if (clickBean != null && clickBean.args != null && clickBean.args.get("spm") != null) {
                builder.appendQueryParameter("spm", clickBean.args.get("spm"));
            }
            ARouter.getInstance().build(builder.build()).navigation();
        }
    }

    public final void trackClick(String url, ClickBean clickBean, String name) {
        if (clickBean != null) {
            AnalyticsBridge.sendPropertiesEvent(name, clickBean.arg1, clickBean.args);
        }
    }


}
