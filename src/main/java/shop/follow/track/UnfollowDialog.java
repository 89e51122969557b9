/*
 * Shows a yes/no confirmation dialog for unfollowing. One caller-supplied listener is wired to
 * both buttons, so the caller tells them apart by the which argument.
 */
package shop.follow.track;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.taobao.tmoversea.android.R;

public class UnfollowDialog {
    /**
     * 显示取消关注弹窗
     *
     * @param context    ctx
     * @param onCkActive 回调
     */
    public static void showUnfollowDialog(Context context, DialogInterface.OnClickListener onCkActive) {
        // A non-Activity context or a destroyed Activity shows nothing, and the listener is never
        // called.
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(R.string.shopfollow_unfollow_dialog_title)
                        .setMessage(R.string.shopfollow_unfollow_dialog_message)
                        .setNegativeButton(R.string.shopfollow_unfollow_dialog_no_label, onCkActive)
                        .setPositiveButton(R.string.shopfollow_unfollow_dialog_yes_label, onCkActive);

                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns a button only after show(), so the gray tint must come after
                // it.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        }
    }
}
