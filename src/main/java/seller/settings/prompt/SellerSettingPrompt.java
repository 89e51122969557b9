/*
 * Shows a per-user prompt before a seller settings page unless the user has ticked do-not-remind
 * for the given key. The flag lives in SharedPreferences named by the logged-in user id, so each
 * user keeps their own choice. The checkbox listener writes the flag on every toggle. Cancel
 * closes the dialog and finishes the activity, while confirm closes it and runs the optional
 * callback.
 */
package seller.settings.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;

import seller.common.dialog.CommonDialog;
import seller.common.dialog.DialogActionListener;
import app.platform.PlatformInfo;

/**
 * 访问商家设置相关页面提示
 */
public class SellerSettingPrompt {

    /**
     *
     * @param activity 当前页面
     * @param remindOptionKey 不再提醒选项的存储Key
     * @param callback 确认回调
     * @return 是否显示过弹窗
     */
    public static boolean showSellerSettingPrompt(final Activity activity, final String remindOptionKey, final Callback callback) {

        SharedPreferences sp = PlatformInfo.getSharedPreferences(Login.getUserId(), Context.MODE_PRIVATE);
        // A missing key counts as not opted out, so the first visit for a key and user prompts.
        if(!sp.getBoolean(remindOptionKey, false)) {
            final DialogActionListener listener = new DialogActionListener() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    // Finishing the activity sends the user back from the settings page they tried
                    // to open.
                    dialog.dismiss();
                    // 取消后返回上一页
                    activity.finish();
                }

                @Override
                public void onConfirm(CommonDialog dialog) {
                    dialog.dismiss();
                    // 确认后回调
                    if (null != callback) {
                        callback.onConfirm();
                    }
                }
            };

            CommonDialog.Builder builder = new CommonDialog.Builder();
            builder.setTitle(activity.getString(R.string.seller_setting_dialog_title))
                .setContent(activity.getString(R.string.seller_setting_dialog_content))
                .setCancelButton(activity.getResources().getString(R.string.seller_setting_dialog_quit), listener)
                .setConfirmButton(activity.getResources().getString(R.string.global_im_auto_reply_dialog_save), listener)
                .setRemindOption(activity.getString(R.string.seller_setting_dialog_not_remind), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Writes on every toggle, including unticking, so the choice is saved
                            // whether the user then cancels or confirms.
                            PlatformInfo.getSharedPreferences(Login.getUserId(), Context.MODE_PRIVATE)
                                    .edit().putBoolean(remindOptionKey, isChecked).apply();
                        }
                    })
                .create(activity)
                .show();

            // True means the dialog is showing and the callback runs only if the user confirms;
            // false means no prompt was shown and the callback is not invoked.
            return true;
        } else {
            return false;
        }
    }

    public interface Callback {
        void onConfirm();
    }
}
