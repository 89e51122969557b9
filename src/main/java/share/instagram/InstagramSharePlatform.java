/*
 * Sends a share to the Instagram app through an Android ACTION_SEND intent that is pinned to the
 * package from getPackageName(). share() takes the image path when the share has image media with
 * a URI: it builds a caption and calls shareImage(). Otherwise it builds plain text and hands it
 * to the inherited shareText(). Image is the only media type this class declares, although share()
 * still has the text branch. Any exception in either branch is tracked as a "PLATFORM_PROCESS"
 * node error and reported to the listener's onError, so the listener gets exactly one callback per
 * call.
 */
package share.instagram;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import app.log.Logger;
import share.analytics.ShareTracker;
import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;

import java.util.List;

/**
 * com.instagram.android
 */
public class InstagramSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.INSTAGRAM;
    }

    @Override
    public void share(Context activity, ShareParams data, ShareCallback listener) {
        try {
            ShareImageMedia imageMedia = data.getImageMedia();
            // Both a non-null media and a URI are needed, because shareImage() attaches the URI as
            // EXTRA_STREAM; media without a URI falls through to the text share.
            if (imageMedia != null && imageMedia.hasUri()) {
                String text = buildCaption(data);
                shareImage(activity, text, imageMedia.getUri(), getPackageName());

                // Success here means the intent was handed off; a missing activity is thrown by
                // shareImage and ends in onError.
                if (listener != null) {
                    listener.onSuccess(getPlatform());
                }
            } else {
                String text = buildText(data);
                shareText(activity, text, data.getSubject(), getPackageName());

                if (listener != null) {
                    listener.onSuccess(getPlatform());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Appending "" turns the platform value into the String that trackNodeError takes.
            ShareTracker.trackNodeError(getPlatform().getValue() + "", "PLATFORM_PROCESS", e.getMessage());
            if (listener != null) {
                // Only the message is passed on, so the listener never sees the original exception
                // or its stack; that is printed locally just above.
                listener.onError(getPlatform(), new Throwable(e.getMessage()));
            }
        }
    }

    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE
        };
    }

    @Override
    public void shareImage(Context context, String text, Uri uri, String packageName) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving Instagram activity read the content URI in EXTRA_STREAM without
        // holding its own permission on it.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Picks the first resolved activity whose lower-cased package name contains the target
        // package and sets it as an explicit component. If none matches, the intent stays scoped
        // only by setPackage and the system picks the activity.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().contains(packageName)) {
                share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                break;
            }
        }

        // ActivityNotFoundException is logged here and rethrown; it and other failures reach the
        // catch in share() and end in onError.
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Logger.info("Share", "InstagramSharePlatform", "Failed to start activity");
            throw ex;
        }
    }

    @Override
    public String getPackageName() {
        return "com.instagram.android";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_instagram;
    }

    @Override
    public int getName() {
        return R.string.share_platform_instagram;
    }
}
