/*
 * Static helpers for trade UI: a custom black toast, a long translucent snackbar with an optional
 * action, and AlertDialogs whose buttons are restyled after showing. Both alert methods share the
 * same build, show and style sequence. The second one also sets the positive button's content
 * description. SnackbarAction bundles an action's text, listener and color.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.color.DensityUtils;

import com.google.android.material.snackbar.Snackbar;
import com.taobao.tmoversea.android.R;

public class TradeUiHelper {

    /**
     * If inflating or the view lookup throws, a plain Toast built with setText is returned
     * instead. The toast is returned unshown, with no duration set here.
     */
    public static Toast makeBlackToast(Context context, String message) {
        Toast toast = null;
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.halo_trade_view_black_toast, null);
            TextView contentTv = view.findViewById(R.id.tv_halo_trade_common_black_toast);
            contentTv.setText(message);
            toast = new Toast(context);
            toast.setView(view);

        } catch (Exception e) {
            toast = new Toast(context);
            toast.setText(message);

        }
        return toast;
    }

    /**
     * The snackbar view is drawn at 0.8 alpha. With a null action only the message appears.
     */
    public static void showSnackbar(View container, String message, SnackbarAction action) {
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setAlpha(0.8f);
        if (action != null) {
            snackbar.setAction(SnackbarAction.getText(action), SnackbarAction.getListener(action));
            snackbar.setActionTextColor(SnackbarAction.getTextColor(action));
        }
        snackbar.show();
    }

    /**
     * One listener serves both buttons and tells them apart by its which argument. A null
     * negativeText omits the negative button. cancelable is unboxed by setCancelable, so it must
     * not be null.
     */
    public static void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, Boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title).setMessage(message).setPositiveButton(positiveText, listener)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();

        // Buttons exist only once the dialog is shown, so all styling has to follow show.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackground(ContextCompat.getDrawable(context, R.drawable.halo_trade_dialog_button_selector));
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_dialog_positive_color));

        if (negativeText != null) {
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_dialog_negative_color));
            negativeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.halo_trade_dialog_button_selector));
            // The cast assumes the button bar lays buttons out in a LinearLayout. The 20dp margins
            // are converted to pixels for the current density.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(context, 20f);
            params.rightMargin = DensityUtils.dp2px(context, 20f);
            negativeButton.setLayoutParams(params);
        }
    }

    /**
     * Same flow as showAlertDialog. A non-null positiveDescription becomes the positive button's
     * content description, set after show when the button exists.
     */
    public static void showAlertDialogWithDescription(Context context, String title, String message,
                                                      String positiveText,
                                                      String negativeText,
                                                      String positiveDescription,
                                                      Boolean cancelable,
                                                      DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title).setMessage(message).setPositiveButton(positiveText, listener)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackground(ContextCompat.getDrawable(context, R.drawable.halo_trade_dialog_button_selector));
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_dialog_positive_color));
        if (positiveDescription != null) {
            positiveButton.setContentDescription(positiveDescription);
        }

        if (negativeText != null) {
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.halo_trade_dialog_negative_color));
            negativeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.halo_trade_dialog_button_selector));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(context, 20f);
            params.rightMargin = DensityUtils.dp2px(context, 20f);
            negativeButton.setLayoutParams(params);
        }

    }

    /**
     * textColor is a resolved color int, not a resource id, since it goes straight to
     * setActionTextColor.
     */
    public static class SnackbarAction {

        public String text;
        public View.OnClickListener listener;
        public int textColor;

        public SnackbarAction(String text, View.OnClickListener listener, int textColor) {
            this.text = text;
            this.listener = listener;
            this.textColor = textColor;
        }

        /**
         * Each accessor dereferences the action, which is why showSnackbar calls them only after
         * its null check.
         */
        public static String getText(SnackbarAction action) {
            return action.text;
        }

        public static View.OnClickListener getListener(SnackbarAction action) {
            return action.listener;
        }

        public static int getTextColor(SnackbarAction action) {
            return action.textColor;
        }
    }
}
