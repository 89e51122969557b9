/*
 * Static helpers around app notifications: a stored on/off flag for the notification bar, the
 * notification stream volume as a percentage, a check of whether the system lets this app post
 * notifications, and opening the app's system detail settings. showNotificationTipDialog ties the
 * last two together. When notifications are blocked, it shows a CommonDialog whose confirm button
 * leads to the settings page.
 */
package seller.notification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.taobao.tmoversea.android.R;

import seller.common.dialog.CommonDialog;
import seller.common.dialog.DialogActionListener;
import app.log.Logger;
import app.platform.PlatformInfo;

import java.lang.reflect.Method;

/**
 * 通知相关
 */
public class NotificationHelper {

    public static final String KEY_NOTIFICATION_BAR_SWITCH = "key_notification_bar_switch";

    /**
     * 通知栏开关，默认开启
     */
    public static boolean isNotificationBarSwitchOn() {
        // Stored as a string with "1" for on; a missing key reads as "1", and any other stored
        // value counts as off.
        String value = PlatformInfo.getStorage().getString(KEY_NOTIFICATION_BAR_SWITCH, "1");
        return TextUtils.equals(value, "1");
    }

    public static void setNotificationBarSwitch(boolean isOn) {
        PlatformInfo.getStorage().putString(KEY_NOTIFICATION_BAR_SWITCH, isOn ? "1" : "0");
    }

    public static int getVolumePercent(Activity activity) {
        int ret = 0;
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(
                    Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            int music = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            // The percentage of the stream's maximum is truncated toward zero: current 5 of max 7
            // gives 71.43, returned as 71. Any exception is logged and 0 is returned.
            float p = (float)music * 100f / (float)max;
            ret = (int) p;
        } catch (Exception e) {
            Logger.error("NotificationHelper", "Failed to call method", e);
        }
        return ret;
    }

    public static boolean isNotificationOpsAllowed(Context context) {
        boolean ret = true;
        final AppOpsManager manager = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> appOpsClass = manager.getClass();
            // checkOpNoThrow is reached through reflection and called with the op code, the app
            // uid and the package name.
            Method checkOpNoThrowMethod = appOpsClass.getDeclaredMethod("checkOpNoThrow", int.class,
                    int.class, String.class);
            checkOpNoThrowMethod.setAccessible(true);

            // 11 即 AppOpsManager.OP_POST_NOTIFICATION
            Integer mode = (Integer) checkOpNoThrowMethod.invoke(manager, 11,
                    context.getApplicationInfo().uid, context.getPackageName());

            // Only MODE_ALLOWED counts as allowed; any other mode returns false.
            ret = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // On any exception the check assumes notifications are allowed, so
            // showNotificationTipDialog then shows nothing.
            ret = true;
        }
        return ret;
    }

    public static void openNotificationSettings(Context context) {
        openAppDetailSettings(context);
    }

    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void showNotificationTipDialog(final Activity activity) {
        // Returns at once when notifications are allowed, so the dialog appears only when they are
        // blocked.
        if (isNotificationOpsAllowed(activity)) {
            return;
        }

        final DialogActionListener clickListener = new DialogActionListener() {
            @Override
            public void onCancel(CommonDialog dialog) {
                // Dismisses only a dialog that is showing and whose activity is not finishing.
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onConfirm(CommonDialog dialog) {
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                // The settings page opens even when the dismiss step was skipped.
                NotificationHelper.openNotificationSettings(activity);
            }
        };

        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setImageResource2(R.drawable.ic_seller_notification_settings)
            .setContent(activity.getString(R.string.seller_notification_tip))
            .setCancelButton(activity.getString(R.string.seller_cancel), clickListener)
            .setCancelTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.seller_8e969c))
            .setConfirmButton(activity.getString(R.string.seller_confirm), clickListener)
            .create(activity)
            .show();
    }
}
