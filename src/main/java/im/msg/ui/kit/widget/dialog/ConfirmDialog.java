package im.msg.ui.kit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taobao.tmoversea.android.R;

/**
 * A question with a confirm and a cancel button. The callback may be set after show(): each
 * button tells the callback set when it is tapped, then the dialog closes.
 */
public class ConfirmDialog extends AlertDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Callback callback;

    public ConfirmDialog(Context context) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.seller_confirm), (d, which) -> {
            if (callback != null) callback.onConfirm();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.message_notice_cancel), (d, which) -> {
            if (callback != null) callback.onCancel();
        });
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
