/*
 * Shares to the Telegram app by addressing it through its package name. share picks the format by
 * whether an image URI is present, not by getMediaType(). With a URI it sends the image plus a
 * buildCaption caption through the inherited shareImage. Otherwise it sends buildText output and
 * the subject through shareText. Success is reported after the helper returns, and any exception
 * becomes an error callback.
 */
package share.platform.telegram;

import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;

/**
 * Telegram
 */
public class TelegramSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.TELEGRAM;
    }

    @Override
    public String getPackageName() {
        // Passed to shareImage and shareText so the intent is aimed at Telegram.
        return "org.telegram.messenger";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_telegram;
    }

    @Override
    public int getName() {
        return R.string.share_platform_telegram;
    }

    @Override
    public void share(Context context, ShareParams data, ShareCallback callback) {
        try {
            ShareImageMedia imageMedia = data.getImageMedia();
            // The image takes priority whatever the declared type, so a web or text share that
            // carries an image URI goes out as an image with a caption.
            if (imageMedia != null && imageMedia.hasUri()) {//如果有图片部分，优先走图片分享
                shareImage(context, buildCaption(data), imageMedia.getUri(), getPackageName());
            } else {//文本分享
                shareText(context, buildText(data), data.getSubject(), getPackageName());
            }

            if (callback != null) {
                callback.onSuccess(getPlatform());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Only the message is kept; the original exception's type and stack trace do not
                // reach the callback.
                callback.onError(getPlatform(), new Throwable(e.getMessage()));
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

}
