/*
 * Shares to Twitter in two phases joined by the shareData and callback fields. share stores both
 * fields and starts a result activity through ShareResultHolder, passing this platform. When that
 * activity calls onActivityResult, the platform registers on EventBus, fills a TwitterShareBuilder
 * with text, an optional URL and an optional image, and starts it with hashCode() as the request
 * code. The ShareResult event posted back on the main thread is matched against that code and
 * mapped to success or cancel. onActivityResult depends on share having set shareData first.
 */
package share.platform.twitter;

import android.app.Activity;
import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.platform.AbstractSharePlatform;
import share.result.ShareResult;
import share.result.ShareResultHolder;
import app.share.util.StringUtils2;
import app.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Twitter
 */
public class TwitterSharePlatform extends AbstractSharePlatform {

    /**
     * Written by share and read later in onActivityResult and onEventMainThread; a second share
     * call before the first finishes replaces both.
     */
    public ShareParams shareData;
    public ShareCallback callback;

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.TWITTER;
    }

    @Override
    public String getPackageName() {
        return "com.twitter.android";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_twitter;
    }

    @Override
    public int getName() {
        return R.string.share_platform_twitter;
    }

    @Override
    public void share(Context context, ShareParams data, ShareCallback callback) {
        try {
            this.shareData = data;
            this.callback = callback;

            // No success is reported here; the outcome arrives later through onEventMainThread.
            ShareResultHolder.startResultActivity(context, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(getPlatform(), new Throwable(e));
            }
        }
    }

    /**
     * 支持的类型
     */
    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT,
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE,
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB};
    }

    @Override
    public void onActivityResult(Activity activity) {
        try {
            // Registering before startForResult puts the subscriber in place before any result
            // event can be posted.
            EventBus.getDefault().register(this);

            //分享
            TwitterShareBuilder shareBuilder = new TwitterShareBuilder(activity);
            shareBuilder.setText(getShareText(activity, shareData));
            // A URL is attached only when web media exists; a malformed URL is logged and the
            // share goes on without a link.
            if (shareData.webMedia != null) {
                try {
                    shareBuilder.setUrl(new URL(shareData.getWebUrl()));
                } catch (MalformedURLException e) {
                    Logger.logThrowable("Share", "SHARE_SDK.AbsScheme", e);
                }
            }

            if (shareData.imageMedia != null && shareData.imageMedia.hasUri()) {
                shareBuilder.setImageUri(shareData.imageMedia.getUri());
            }

            // onEventMainThread compares this code with the event's requestCode to tell this
            // platform's result apart from others.
            shareBuilder.startForResult(hashCode());
        } catch (Exception e) {
            e.printStackTrace();
            ShareCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onError(getPlatform(), new Throwable(e));
            }

            //如果failed，要清除
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The subject wins over the title when it is non-empty, and a default string is used when both
     * are empty. Example: title "Sale" with an empty subject gives "Sale"; subject "New" gives
     * "New".
     */
    public String getShareText(Activity context, ShareParams data) {
        String desc = data.getTitle();
        if (!StringUtils2.isEmptyString(data.getSubject())) {
            desc = data.getSubject();
        }

        return StringUtils2.isEmptyString(desc) ? context.getString(R.string.share_title_default) : desc;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareResult data) {
        Logger.logMessage("Share", "SHARE_SDK.AbsScheme", "onEventMainThread: " + data);
        try {
            // A null event counts as a failure and passes a null throwable to onError.
            if (data == null) {//failed
                if (callback != null) {
                    callback.onError(getPlatform(), null);
                }
                return;
            }

            //判断是否回来的是此平台的类型
            if (data.requestCode == hashCode()) {
                // Any result code other than RESULT_OK, including a cancelled one, is reported as
                // a cancel.
                if (Activity.RESULT_OK == data.resultCode) {//成功
                    if (callback != null) {
                        callback.onSuccess(getPlatform());
                    }
                } else if (callback != null) {//取消
                    callback.onCancel(getPlatform());
                }
            }
        } finally {
            // Runs after every event, whether null, matched or mismatched, so each registration
            // handles at most one event.
            EventBus.getDefault().unregister(this);
        }
    }

}
