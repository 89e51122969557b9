/*
 * Implements the generic "more" target by handing content to Android's system chooser instead of
 * one app. share builds an ACTION_SEND intent whose payload depends on the media type: a text body
 * for web and every non-image type, or an image stream when an image URI exists. There is no
 * single receiving app, so the package name is null and direct share is off. The callback gets
 * success once startActivity returns, and gets an error on any exception.
 */
package share.platform.more;

import android.content.Context;
import android.content.Intent;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;

/**
 * 系统分享
 */
public class SystemSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.SYSTEM;
    }

    @Override
    public String getPackageName() {
        // Null because the chooser lets the user pick the receiving app.
        return null;
    }

    @Override
    public boolean supportsDirectShare() {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_more;
    }

    @Override
    public int getName() {
        return R.string.share_platform_more;
    }

    @Override
    public void share(Context context, ShareParams data, ShareCallback callback) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
            intent.putExtra(Intent.EXTRA_SUBJECT, data.getSubject());

            AbsMedia.SHARE_MEDIA_TYPE type = data.getMediaType();//分享类型
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == type) {
                intent.putExtra(Intent.EXTRA_TEXT, buildText(data));
            } else if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == type) {//图片 = title + 图片
                ShareImageMedia imageMedia = data.getImageMedia();
                // An image share without a URI sends only title and subject, with no EXTRA_TEXT
                // and no stream.
                if (imageMedia != null && imageMedia.hasUri()) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imageMedia.getUri());
                }
            } else {
                // Text and any other type fall back to the same text body as a web share.
                intent.putExtra(Intent.EXTRA_TEXT, buildText(data));
            }

            Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.share_panel_title));
            // Lets whichever app the user picks read the content URI placed in EXTRA_STREAM.
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (context != null) {
                context.startActivity(chooserIntent);
            }

            if (callback != null) {
                // Success only means the chooser was shown; whether the user finished sharing is
                // not known here.
                callback.onSuccess(getPlatform());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // The exception is passed on as-is, unlike the Telegram and Viber platforms, which
                // wrap only its message.
                callback.onError(getPlatform(), e);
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
