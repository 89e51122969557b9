/*
 * Keeps the one share view that is currently open. `show` creates a `SharePanelDialog` from the
 * request's context and panel config, displays it with the platforms and listener, and tracks the
 * panel show. `updateBanner` and `dismissView` act on that view until it is cleared.
 */
package share.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.global.share.api.ShareBannerInfo;
import com.taobao.global.share.api.ShareRequest;

import app.log.Logger;
import share.analytics.ShareTracker;
import share.model.ShareBanner;
import share.platform.SharePlatform;

import java.util.List;

public class ShareUIManager {

    public ShareView mShareView;

    public void dismissView() {
        if (mShareView != null) {
            mShareView.close();
        }
        // Clearing the reference makes later banner updates no-ops until the next `show`.
        mShareView = null;
    }

    public final ShareView createView(Context context, ShareBanner bannerConfig) {
        return new SharePanelDialog(context, bannerConfig);
    }

    public void show(ShareRequest request, List<SharePlatform> platforms, ShareView.ShareViewListener listener) {
        Context context = request.getContext();
        // Each `show` replaces the stored view without closing the old one.
        mShareView = createView(context, request.getPanelConfig());
        if (mShareView != null) {
            mShareView.show(platforms, listener);
        }
        ShareTracker.trackPanelShow();
    }

    public void updateBanner(Context context, ShareBannerInfo config) {
        Logger.info("Share", "ShareUIManager", "updateShareView: " + JSON.toJSONString(config));
        // A null config is logged but not applied.
        if (mShareView != null && config != null) {
            mShareView.updateBanner(context, config);
        }
    }
}
