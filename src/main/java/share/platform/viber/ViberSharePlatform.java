/*
 * Shares to Viber by addressing it through its package name and choosing the format from the
 * declared media type. An image type with a URI goes through shareImage with a caption. A web type
 * with a non-empty URL goes through shareText. Every other case, including an image without a URI
 * or a web share without a URL, falls through to the same shareText call. Each path reports
 * success once, and any exception becomes an error callback carrying only its message.
 */
package share.platform.viber;

import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;
import app.share.util.StringUtils2;

/**
 * viber
 */
public class ViberSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.VIBER;
    }

    @Override
    public String getPackageName() {
        return "com.viber.voip";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_viber;
    }

    @Override
    public int getName() {
        return R.string.share_platform_viber;
    }

    @Override
    public void share(Context context, ShareParams data, ShareCallback callback) {
        try {
            AbsMedia.SHARE_MEDIA_TYPE type = data.getMediaType();

            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == type) {//图片类型
                ShareImageMedia imageMedia = data.getImageMedia();
                if (imageMedia != null && imageMedia.hasUri()) {
                    shareImage(context, buildCaption(data), imageMedia.getUri(), getPackageName());

                    if (callback != null) {
                        callback.onSuccess(getPlatform());
                    }
                    // Returning here prevents the fallback text share below and a second onSuccess
                    // call.
                    return;
                }
            } else if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == type && !StringUtils2.isEmptyString(data.getWebUrl())) {//网页类型
                // This is the same call as the fallback; an empty web URL therefore ends in
                // identical text sharing through the bottom path.
                shareText(context, buildText(data), data.getSubject(), getPackageName());

                if (callback != null) {
                    callback.onSuccess(getPlatform());
                }
                return;
            }

            //其余情况->文本分享
            shareText(context, buildText(data), data.getSubject(), getPackageName());
            if (callback != null) {
                callback.onSuccess(getPlatform());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Only the message survives; the original exception's type and stack trace are
                // dropped.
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
