/*
 * Helpers for image views: dp-to-pixel conversion, the status bar height with an app fallback, and
 * default avatar selection. setImageUrlWithOptions loads a URL into a MessageUrlImageView and
 * records it in a view tag so the same URL is not loaded again.
 */
package app.message.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tmoversea.android.R;

public class ImageViewUtil {
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 15dp at density
        // 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * density + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // The system "status_bar_height" dimen is used when it exists; an id of 0 or any
            // exception falls back to message_def_status_bar_height.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId <= 0) {
                resourceId = R.dimen.message_def_status_bar_height;
            }
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.message_def_status_bar_height);
        }

        return statusBarHeight;
    }

    public static boolean setImageUrl(final MessageUrlImageView iv, final String url, final int defaultResId, final int errorResId) {
        return setImageUrlWithOptions(iv, url, false, defaultResId, errorResId);
    }

    public static boolean setImageUrlWithOptions(final MessageUrlImageView iv, final String url, boolean async, final int defaultResId, final int errorResId) {
        MessageLog.d("ImageViewUitl", "setImageUrl iv:", url);
        if (iv == null) {
            MessageLog.d("ImageViewUitl", "setImageUrl return false 1");

            return false;
        }
        // The tag under R.id.tv_chatimg holds the last URL set; a non-string tag counts as no URL.
        Object obj = iv.getTag(R.id.tv_chatimg);
        String ivUrl;
        if (obj instanceof String) {
            ivUrl = (String) obj;
        } else {
            ivUrl = "";
        }

        // Repeating the same non-empty URL returns false and leaves the view untouched; a new or
        // null URL goes on to load.
        if (!TextUtils.isEmpty(ivUrl) && ivUrl.equals(url)) {
            MessageLog.d("ImageViewUitl", "setImageUrl return false 2");

            return false;
        }

        // Placeholder and error images change only for positive ids, so 0 keeps whatever the view
        // already has.
        if(defaultResId>0) {
            iv.setPlaceHoldImageResId(defaultResId);
        }

        if(errorResId>0) {
            iv.setErrorImageResId(errorResId);
        }

        if (async) {
            iv.asyncSetImageUrl(url);
        } else {
            iv.setImageUrl(url);
        }

        // The tag is updated only after the load starts, so the next call with this URL is
        // skipped.
        iv.setTag(R.id.tv_chatimg, url);

        return true;
    }

    public static int getDefaultAvatarRes(int imgType) {
        int resId;
        // Only type 1 maps to the buyer avatar; every other value gets the seller avatar.
        if (imgType == 1) {
            resId = R.drawable.default_avatar_buyer;
        } else {
            resId=R.drawable.default_avatar_seller;
        }
        return resId;
    }
}
