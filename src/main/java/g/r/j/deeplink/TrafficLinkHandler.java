/*
 * Reports two kinds of link as traffic/attr_gt results: a deferred link from ActivationManager
 * through setSource, and, through route, a launch URI whose host equals a fixed string.
 */
package g.r.j.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.splash.link.LinkRouter;
import app.traffic.referrer.ActivationManager;

import java.util.HashMap;
import java.util.Map;

public class TrafficLinkHandler implements LinkRouter {

    @Override
    public void init(Context context) {
        // Only calls ActivationManager.getInstance(); nothing else is set up here.
        ActivationManager.getInstance();
    }

    @Override
    public void setSource(final LinkCallback callback) {
        // On success the raw URI is passed as a ddl link; on failure the link is null and the
        // error code and text come from ActivationManager. A null callback is skipped, though
        // activate still runs.
        ActivationManager.getInstance().activate(new ActivationManager.ActivationCallback() {
            @Override
            public void onSuccess(String rawUri) {
                if (callback != null) {
                    Map<String, String> extraInfo = new HashMap<>(2);
                    extraInfo.put("type", "ddl");
                    extraInfo.put("success", "1");
                    callback.onLinkResult("traffic", "attr_gt", rawUri, extraInfo);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                if (callback != null) {
                    Map<String, String> extraInfo = new HashMap<>(4);
                    extraInfo.put("type", "ddl");
                    extraInfo.put("success", "0");
                    extraInfo.put("error_code", errorCode);
                    extraInfo.put("error_info", errorInfo);
                    callback.onLinkResult("traffic", "attr_gt", null, extraInfo);
                }
            }
        });
    }

    @Override
    public void route(Intent intent, LinkCallback callback) {
        Uri uri = intent.getData();
        Map<String, String> extraInfo = new HashMap<>(4);
        extraInfo.put("type", "dl");
        // On a host match the whole URI string is the link. Otherwise the link is null, and
        // error_info tells a missing URI apart from a different host.
        if (uri != null && TextUtils.equals("s.click.taobao.tw", uri.getHost())) {

            extraInfo.put("success", "1");
            callback.onLinkResult("traffic", "attr_gt", uri.toString(), extraInfo);
        } else {
            extraInfo.put("success", "0");
            extraInfo.put("error_code", "0");
            extraInfo.put("error_info", uri == null ? "uri is null" : "is not gt link");
            callback.onLinkResult("traffic", "attr_gt", null, extraInfo);
        }
    }
}
