/*
 * Opens a messaging app with prefilled text and an optional image. On API 19 (KitKat) and above it
 * sends ACTION_SEND typed as text or image, addressed to the default SMS app when the system
 * reports one. Below that it uses an ACTION_SENDTO "smsto:" intent and switches to ACTION_SEND
 * when an image is attached and nothing resolves the intent. Both paths also put the text in
 * "sms_body" and add FLAG_ACTIVITY_NEW_TASK before starting. getPackageName() returns null and
 * supportsDirectShare() is false, so no single target app is declared.
 */
package share.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;
import app.share.util.PackageUtils;

/**
 * 短信分享
 */
public class SmsSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.SMS;
    }

    @Override
    public void share(Context activity, ShareParams data, ShareCallback listener) {
        // The text is built outside the try, so an exception from buildText reaches the caller
        // instead of the listener's onError.
        String text = buildText(data);
        ShareImageMedia imageMedia = data.getImageMedia();
        try {
            Intent intent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(activity);
                intent = new Intent(Intent.ACTION_SEND);
                if (imageMedia == null) {
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text);
                } else {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imageMedia.getUri());
                    intent.putExtra("android.intent.extra.TEXT", text);
                }

                // With no default SMS app reported, the intent is left without a package and the
                // system resolves the target.
                if (defaultSmsPackageName != null) {
                    intent.setPackage(defaultSmsPackageName);
                }
            } else {
                // "smsto:" carries no recipient, so the user picks one in the messaging app.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

                if (imageMedia != null && imageMedia.hasUri()) {
                    intent.setType("image/*");
                    if (activity instanceof Activity) {
                        // The resolve check and the switch to ACTION_SEND happen only when the
                        // context is an Activity; any other context keeps the SENDTO intent.
                        if (!PackageUtils.canResolveIntent(activity, intent)) {
                            // nothing resolves the SENDTO intent, fall back to SEND
                            intent = new Intent(Intent.ACTION_SEND);
                            //set image type
                            intent.setType("image/*");
                            //put text into sms as default
                            intent.putExtra("android.intent.extra.TEXT", text);
                        }
                    }
                    // Attaches the image to whichever intent is current at this point, the
                    // original or the replacement.
                    intent.putExtra(Intent.EXTRA_STREAM, imageMedia.getUri());
                }
            }

            // "sms_body" is set on every path in addition to EXTRA_TEXT, so the text also reaches
            // apps that read that key.
            intent.putExtra("sms_body", text);
            // NEW_TASK lets the intent start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // When isContextValid rejects the context nothing is launched, yet onSuccess below is
            // still reported.
            if (isContextValid(activity)) {
                activity.startActivity(intent);
            }

            if (listener != null) {
                listener.onSuccess(getPlatform());
            }
        } catch (Exception e) {
            if (listener != null) {
                // Only the exception message reaches the listener; the exception itself is not
                // kept.
                listener.onError(getPlatform(), new Throwable(e.getMessage()));
            }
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
        return null;
    }

    @Override
    public boolean supportsDirectShare() {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_sms;
    }

    @Override
    public int getName() {
        return R.string.share_platform_sms;
    }
}
