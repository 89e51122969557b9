/*
 * Builds and shows a full-screen loading dialog and remembers the most recent one so it can be
 * dismissed later. The manager is a lazily created singleton. createDialog stores each new dialog
 * in a weak reference, which getDialog reads and dismiss clears. showLoading dismisses any visible
 * dialog before showing a new one with the caller's cancel listener.
 */
package app.share.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.log.Logger;
import app.share.util.StringUtils2;

import java.lang.ref.WeakReference;

public class ProgressDialogManager {

    public static ProgressDialogManager instance;
    /**
     * A weak reference, so the manager alone does not keep a dialog or its Context alive. Once the
     * dialog is collected, getDialog returns null.
     */
    public WeakReference<Dialog> dialogRef;

    public static ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    public final Dialog createDialog(Context context, int layoutResID, String text) {
        View contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        View toastContainer = contentView.findViewById(R.id.toast_container);
        if (toastContainer != null && toastContainer.getBackground() != null) {
            // Alpha ranges from 0 to 255, so 200 leaves the container background about 78 percent
            // opaque.
            toastContainer.getBackground().setAlpha(200);
        }

        TextView tips_loading_msg = (TextView) contentView.findViewById(R.id.loading_status_text);

        Dialog dialog = new Dialog(context, R.style.share_progress_dialog);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(contentView, layoutParams);
        // Text that is null, blank or the word null hides the message view, and setText below
        // still runs either way.
        if (StringUtils2.isEmptyObject(text)) {
            tips_loading_msg.setVisibility(View.GONE);
        } else {
            tips_loading_msg.setVisibility(View.VISIBLE);
        }
        // Default cancel handling, which showLoading replaces with the caller's listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // Touches outside do not cancel, but the back key still does, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);


        tips_loading_msg.setText(text);
        dialogRef = new WeakReference<>(dialog);
        return dialog;
    }

    public void dismiss() {
        try {
            Dialog mDialog = getDialog();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            dialogRef = null;
        } catch (Exception ex) {
            Logger.logError("Share_api", "ProgressBarManager", "show :", ex);
        }
    }

    public Dialog getDialog() {
        if (dialogRef != null && dialogRef.get() != null) {
            return dialogRef.get();
        }
        return null;
    }

    public Dialog createLoadingDialog(Context context, String msg) {
        return createDialog(context, R.layout.share_loading_pop_layout, msg);
    }

    public void showLoading(Context context, DialogInterface.OnCancelListener listener) {
        try {
            Dialog mDialog = getDialog();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // An empty message hides the text view, so only the loading layout shows.
            mDialog = createLoadingDialog(context, "");
            mDialog.setOnCancelListener(listener);

            mDialog.show();
        } catch (Exception ex) {
            Logger.logError("Share_api", "ProgressBarManager", "show :", ex);
        }
    }
}
