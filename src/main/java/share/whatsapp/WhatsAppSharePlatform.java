/*
 * Shares through WhatsApp. It reports this platform's enum, icon, name, package and three media
 * types. It also sends share content to the app named by `getPackageName`. The helpers it calls
 * come from `AbstractSharePlatform`.
 */
package share.whatsapp;

import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;
import app.share.util.StringUtils2;

public class WhatsAppSharePlatform extends AbstractSharePlatform {


    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.WHATSAPP;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_whatsapp;
    }

    @Override
    public int getName() {
        return R.string.share_platform_whatsapp;
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public void share(Context context, ShareParams shareParams, ShareCallback shareCallback) {
        try {
            AbsMedia.SHARE_MEDIA_TYPE mediaType = shareParams.getMediaType();
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == mediaType) {
                ShareImageMedia image = shareParams.getImageMedia();
                // An image share with no URI falls through to the text paths below instead of
                // failing.
                if (image != null && image.hasUri()) {
                    shareImage(context, buildCaption(shareParams), image.getUri(), getPackageName());
                    if (shareCallback != null) shareCallback.onCancel(getPlatform());
                    return;
                }
            }
            // This branch and the fallback below make the same call, so a web share ends up the
            // same as plain text.
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == mediaType && !StringUtils2.isEmptyString(shareParams.getWebUrl())) {
                shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
                if (shareCallback != null) shareCallback.onCancel(getPlatform());
                return;
            }
            shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
            if (shareCallback != null) shareCallback.onCancel(getPlatform());
        } catch (Exception e) {
            e.printStackTrace();
            if (shareCallback != null) shareCallback.onError(getPlatform(), new Throwable(e.getMessage()));
        }
    }

    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT,
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE,
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB
        };
    }

    @Override
    public String getPackageName() {
        return "com.whatsapp";
    }

}
