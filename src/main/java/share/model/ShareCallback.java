/*
 * Receives a share's outcome (error, success or user cancel), each tagged with a platform, which
 * ShareRequestHandler passes as null on its early failures.
 */
package share.model;

import com.taobao.global.share.api.ShareRequest;

public interface ShareCallback {
    void onError(ShareRequest.SHARE_PLATFORM platform, Throwable throwable);

    void onSuccess(ShareRequest.SHARE_PLATFORM platform);

    /**
     * 用户取消了分享
     */
    void onCancel(ShareRequest.SHARE_PLATFORM platform);
}
