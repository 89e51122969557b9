/*
 * Passes the chosen SharePlatform to ShareResultActivity through a static soft reference, because
 * the Intent that starts the activity carries no extras. The SoftReference can be cleared under
 * memory pressure, so getCurrent may return null even after setCurrent.
 */
package share.result;

import android.content.Context;
import android.content.Intent;

import com.taobao.global.share.ui.ShareResultActivity;

import java.lang.ref.SoftReference;

import share.platform.SharePlatform;

public class ShareResultHolder {
    public SharePlatform result;
    public static SoftReference<ShareResultHolder> instanceRef;

    public ShareResultHolder(SharePlatform result) {
        this.result = result;
    }

    public static void setCurrent(SharePlatform result) {
        clearCurrent();
        instanceRef = new SoftReference<>(new ShareResultHolder(result));
    }

    public static ShareResultHolder getCurrent() {
        return instanceRef != null && instanceRef.get() != null ? instanceRef.get() : null;
    }

    public static void clearCurrent() {
        if (instanceRef != null && instanceRef.get() != null) {
            instanceRef = null;
        }

    }

    public static void startResultActivity(Context context, SharePlatform result) {
        // Stored before the activity starts so that the activity can read the platform through
        // getCurrent.
        setCurrent(result);
        context.startActivity(new Intent(context, ShareResultActivity.class));
    }

}
