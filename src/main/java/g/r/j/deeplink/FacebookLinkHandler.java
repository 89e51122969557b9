/*
 * Reads Facebook app link data, either deferred through setSource or from the launch Intent
 * through route, and reports it to the callback as type facebook with spm attr_fb.
 */
package g.r.j.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.platform.PlatformInfo;
import app.splash.link.LinkRouter;
import com.facebook.applinks.AppLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook
 */

public class FacebookLinkHandler implements LinkRouter {

    @Override
    public void init(Context context) {
        // NO needs init
    }

    @Override
    public void setSource(LinkCallback callback) {
        // The SDK answers asynchronously, and these results are tagged ddl; route's synchronous
        // results are tagged dl.
        AppLinkData.fetchDeferredAppLinkData(PlatformInfo.getContext(), linkData -> reportFacebookLink(callback, linkData, "ddl"));
    }

    @Override
    public void route(Intent intent, LinkCallback callback) {
        AppLinkData linkData = AppLinkData.createFromAlApplinkData(intent);
        reportFacebookLink(callback, linkData, "dl");
    }

    /**
     * There are four outcomes. A business-link target yields its extracted url. Any other target
     * is still passed as the link with error_code -1, so a non-empty link reaches the callback. A
     * null target passes an empty link with no success key. Missing link data passes null with
     * error_code 0.
     */
    public final void reportFacebookLink(LinkCallback callback, AppLinkData linkData, String type) {
        Map<String, String> extraInfo = new HashMap<>(4);
        extraInfo.put("type", type);
        if (linkData != null) {
            Uri linkUri = linkData.getTargetUri();
            if (linkUri != null) {
                if (DeepLinkUtils.isBusinessLink(linkUri)) {
                    String businessLink = DeepLinkUtils.getBusinessLink(linkUri);
                    extraInfo.put("success", "1");
                    callback.onLinkResult("facebook", "attr_fb", businessLink, extraInfo);
                } else {
                    extraInfo.put("success", "0");
                    extraInfo.put("error_code", "-1");
                    extraInfo.put("error_info", "is not business link");
                    callback.onLinkResult("facebook", "attr_fb", linkUri.toString(), extraInfo);
                }
            } else {
                // linkData != null && linkUri == null
                callback.onLinkResult("facebook", "attr_fb", "", extraInfo);
            }
        } else {
            extraInfo.put("success", "0");
            extraInfo.put("error_code", "0");
            extraInfo.put("error_info", "linkData is null");
            callback.onLinkResult("facebook", "attr_fb", null, extraInfo);
        }
    }
}
