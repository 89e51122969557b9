package share.result;

import android.text.TextUtils;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.vo.StatusEnum;
import com.taobao.global.share.server.ShareReportRequest;

import share.analytics.ShareTracker;
import share.model.ShareCallback;
import app.log.Logger;

/**
 * Forwards every outcome to the delegate first, then records tracking and a server report.
 */
public class ShareCallbackReporter implements ShareCallback {

    public ShareCallback delegate;
    public ShareReportRequest reportRequest;
    public ShareRequest shareRequest;

    public ShareCallbackReporter(ShareRequest shareRequest, ShareCallback shareCallback) {
        this.shareRequest = shareRequest;
        this.delegate = shareCallback;
        this.reportRequest = new ShareReportRequest();
    }

    @Override
    public void onCancel(ShareRequest.SHARE_PLATFORM platform) {
        Logger.infoFormat("Share", "SHARE_CALLBACK", "cancel share with platform: %s", platform);

        if (delegate != null) {
            delegate.onCancel(platform);
        }

        // A null platform is tracked as UNDEFINED.
        ShareTracker.trackShareResult(platform != null ? platform.getValue() : ShareRequest.SHARE_PLATFORM.UNDEFINED.getValue(), "cancel");

        // Cancels are reported only when the share info carries a non-empty report id; failures
        // and successes are reported regardless.
        if (shareRequest.getShareInfo() != null && !TextUtils.isEmpty(shareRequest.getShareInfo().getSummary())) {
            reportRequest.sendRequest(shareRequest, platform, StatusEnum.CANCELED.getStatus());
        }
    }

    @Override
    public void onError(ShareRequest.SHARE_PLATFORM platform, Throwable e) {
        Logger.errorFormat("Share", "SHARE_CALLBACK", "share failed to platform: %s", e, platform);

        if (delegate != null) {
            delegate.onError(platform, e);
        }
        ShareTracker.trackShareResult(platform != null ? platform.getValue() : ShareRequest.SHARE_PLATFORM.UNDEFINED.getValue(), "failed");
        // The error must not be null, since its message is read here.
        ShareTracker.trackNodeError(platform != null ? platform.getValue() + "" : ShareRequest.SHARE_PLATFORM.UNDEFINED.getValue() + "", "SHARING_CHECK", e.getMessage());
        reportRequest.sendRequest(shareRequest, platform, StatusEnum.FAILED.getStatus());
    }

    @Override
    public void onSuccess(ShareRequest.SHARE_PLATFORM platform) {
        Logger.infoFormat("Share", "SHARE_CALLBACK", "share success to platform: %s", platform);

        if (delegate != null) {
            delegate.onSuccess(platform);
        }
        ShareTracker.trackShareResult(platform != null ? platform.getValue() : ShareRequest.SHARE_PLATFORM.UNDEFINED.getValue(), "success");

        int status = StatusEnum.SUCCESS.getStatus();

        // The platform must not be null here, because its value is read without a check.
        if (ShareRequest.SHARE_PLATFORM.FACEBOOK.getValue() == platform.getValue() || ShareRequest.SHARE_PLATFORM.TWITTER.getValue() == platform.getValue() || ShareRequest.SHARE_PLATFORM.ZALO.getValue() == platform.getValue()) {
            // Only these three platforms report a verified success; all others report plain
            // success.
            status = StatusEnum.SUCCESS_VERIFIED.getStatus();
        }
        reportRequest.sendRequest(shareRequest, platform, status);
    }
}
