/*
 * Attaches a security device token to network requests. Once enabled, each request without the
 * token header calls requestToken, whose atomic flag lets only one token request run at a time.
 * The callback clears the flag and, on success, sets the token as a global header for later
 * requests.
 */
package app.security.apdid;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.ut.device.UTDevice;

import app.network.RequestHook;
import app.platform.PlatformInfo;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.network.domain.Request;

public class ApdidHeaderInterceptor implements RequestHook {
    public static final AtomicBoolean initializing = new AtomicBoolean(false);

    public static void requestToken(APSecuritySdk sdk, final Context context) {
        if (!initializing.compareAndSet(false, true)) {
            return;
        }
        Map<String, String> controls = new HashMap<String, String>(3);
        controls.put("tid", "");
        controls.put("utdid", UTDevice.getUtdid(context));
        controls.put("userId", "");
        sdk.initToken(controls, result -> {
            // Cleared before the result is checked, so a failed attempt can be retried by the next
            // request that still lacks the header.
            initializing.set(false);

            if (result != null && !TextUtils.isEmpty(result.apdidToken)) {
                MtopSetting.setParam("INNER", "HEADER", "x-apdid-token", result.apdidToken);
                return;
            }
            Logger.error("AlipaySecurity", "AlipayMtopHeaderChecker", "Failed to init token");
        });

    }

    /**
     * Volatile so a value set by initApdid is seen by the threads running onRequest.
     */
    public static volatile boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        ApdidHeaderInterceptor.enabled = enabled;
    }

    @Override
    public void onRequest(Request request) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(request.getHeader("x-apdid-token"))) {
            Context context = PlatformInfo.getContext();
            requestToken(APSecuritySdk.getInstance(context), context);
        }
    }
}
