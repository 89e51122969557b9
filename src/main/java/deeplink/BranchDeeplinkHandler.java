/*
 * Routes Branch attribution links. init registers Branch and defers its session start. Then either
 * setSource (a deferred link, no intent) or route (with the launch intent's URI) starts a Branch
 * session whose callback passes an item id and a status map to the LinkCallback. Both paths first
 * attach the device utdid as Branch request metadata, RSA-encrypted with a key read once from the
 * security store. route turns off the shared DeeplinkSwitch flag and this object's deferred flag,
 * so a later setSource does nothing; either callback turns the switch back on when Branch returns
 * a non-empty canonical URL, and that switch gates BranchEventTracker.
 */
package deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.device.UTDevice;

import app.splash.link.LinkRouter;
import app.splash.link.RsaUtil;

import app.platform.PlatformInfo;
import app.log.Logger;
import log.bridge.LogBridge;

import io.branch.referral.Branch;
import io.branch.referral.Defines;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Branch deeplink handler.
 **/
public class BranchDeeplinkHandler implements LinkRouter {
    /**
     * Cleared by route so that a setSource call after a direct link starts no second session;
     * volatile so a write on one thread is seen by reads on another.
     */
    public volatile boolean deferredLinkEnabled = true;

    /**
     * Static cache shared by every instance, filled on the first successful getPublicKey; it stays
     * null when the store or key lookup fails, so later calls try again.
     */
    public static PublicKey publicKey;

    @Override
    public void init(Context context) {
        Branch.getAutoInstance(context);

        // With delayed initialization requested, Branch waits for the explicit init() calls in
        // setSource and route instead of starting a session by itself.
        Branch.expectDelayedSessionInitialization(true);
    }

    @Override
    public void setSource(final LinkCallback callback) {
        // The remote deeplink_enable switch is read on every call, not just once at init.
        if (!DeeplinkSwitch.getInstance().isDeeplinkEnabled()) {
            return;
        }

        if (!deferredLinkEnabled) {
            return;
        }

        applyUtdid();

        Branch.InitSessionBuilder branchBuilder = Branch.sessionBuilder(null);
        branchBuilder.withCallback((referringParams, error) -> {
            String itemId = "";
            if (referringParams != null) {
                // optString gives an empty string when the canonical URL key is missing, so itemId
                // stays "" and tracking is not turned on.
                itemId = referringParams.optString(Defines.Jsonkey.CanonicalUrl.toString());
                if (!TextUtils.isEmpty(itemId)) {
                    enableTracking();
                }
            }
            // The map passed to the callback; for example, a failed deferred session gives type
            // "ddl", success "0", plus the Branch error code and message.
            Map<String, String> params = new HashMap<>(4);
            params.put("type", "ddl");
            if (error == null) {
                params.put("success", "1");
                LogBridge.logPair("Branch_Attribution", "callback_success");
            } else {
                params.put("success", "0");
                params.put("error_code", String.valueOf(error.getErrorCode()));
                params.put("error_info", error.getMessage());
                LogBridge.logEvent("Branch_Attribution", "callback_error", String.valueOf(error.getErrorCode()), error.getMessage());
            }
            callback.onLinkResult("branch", "attr_branch", itemId, params);
        });
        branchBuilder.init();
    }

    @Override
    public void route(Intent intent, final LinkCallback callback) {
        if (!DeeplinkSwitch.getInstance().isDeeplinkEnabled()) {
            return;
        }

        // Turned off before the session starts, so Branch events are not tracked until this
        // session's callback finds a canonical URL.
        DeeplinkSwitch.getInstance().disable();
        deferredLinkEnabled = false;

        applyUtdid();

        Branch.InitSessionBuilder builder = Branch.sessionBuilder(null);
        // Passes the URI that opened the app so that Branch resolves this link and not a deferred
        // one.
        builder.withData(intent.getData());
        builder.withCallback((referringParams, error) -> {
            String itemId = "";
            if (referringParams != null) {
                itemId = referringParams.optString(Defines.Jsonkey.CanonicalUrl.toString());
                if (!TextUtils.isEmpty(itemId)) {
                    enableTracking();
                }
            }
            Map<String, String> params = new HashMap<>(4);
            // "dl" marks a direct link, where setSource reports "ddl".
            params.put("type", "dl");
            if (error == null) {
                params.put("success", "1");
                LogBridge.logPair("Branch_Attribution", "callback_success");
            } else {
                params.put("success", "0");
                params.put("error_code", String.valueOf(error.getErrorCode()));
                params.put("error_info", error.getMessage());
                LogBridge.logEvent("Branch_Attribution", "callback_error", String.valueOf(error.getErrorCode()), error.getMessage());
            }
            callback.onLinkResult("branch", "attr_branch", itemId, params);
        });
        builder.init();
    }

    public final void applyUtdid() {
        try {
            final String utdid = UTDevice.getUtdid(PlatformInfo.getContext());
            // An exception from reading the utdid, encrypting it or setting it is logged, and the
            // session still starts without this metadata.
            Branch.getInstance().setRequestMetadata("utdid",
                    RsaUtil.encryptToBase64(utdid, getPublicKey()));
        } catch (Exception e) {
            Logger.error("Deeplink", "Branch_Attribution", "Failed to set utdid : ", e);
        }
    }

    public final void enableTracking() {
        DeeplinkSwitch.getInstance().enable();
    }

    public final PublicKey getPublicKey() {
        // The key is read from the security store's extra data under global_utdid_encrypt_seed and
        // parsed once; a null manager or a null store returns null without caching anything.
        if (null == publicKey) {

            try {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(PlatformInfo.getApplication());
                if (null != securityGuardManager) {
                    IStaticDataStoreComponent staticStore = securityGuardManager.getStaticDataStoreComp();
                    if (null != staticStore) {
                        String pubKey = staticStore.getExtraData("global_utdid_encrypt_seed");
                        publicKey = RsaUtil.parsePublicKey(pubKey);
                    }
                }
            } catch (Exception e) {
                Logger.error("Deeplink", "Branch_Attribution", "Failed to getPubKey pubkey : ", e);
                // After an exception null is returned and the cache stays empty.
                return null;
            }
        }
        return publicKey;
    }
}
