/*
 * Asks the user whether to turn on translation and, when needed, hands off to an AgreementDialog
 * for the same account. Turning on when no agreement is required reports onAlreadyAgreed.
 * Otherwise the agreement dialog is shown, and its accept or decline result is forwarded after
 * this dialog dismisses itself. Dismissing the agreement dialog for any reason also dismisses this
 * one. "No thanks" dismisses and reports onNoThanks.
 */
package app.translation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class OpenTipDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView turnOnButton;
    public TextView noThanksButton;
    public AgreementDialog agreementDialog;
    public OpenTipListener listener;
    public String accountId;
    /**
     * When true, "turn on" goes through the agreement dialog; when false, it reports
     * onAlreadyAgreed instead.
     */
    public boolean agreementRequired = true;

    public OpenTipDialog(Context context,String aid) {
        super(context);
        agreementRequired = true;
        init(context, aid);
    }

    public OpenTipDialog(Context context, boolean isAgreed,String aid) {
        super(context);
        // The isAgreed argument is stored as agreementRequired as it stands, so passing false
        // skips the agreement step.
        agreementRequired = isAgreed;
        init(context, aid);
    }

    public void init(Context context, String aid) {
        this.accountId = aid;
        this.context = context;
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        bindViews();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same window setup as AgreementDialog: no title bar, 93% of the screen width, centered,
        // with a transparent background.
        layoutParams.width = (int)(this.context.getResources().getDisplayMetrics().widthPixels * 0.93);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        //set transparent background
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void bindViews() {
        setContentView(R.layout.chatting_translation_dialog_open_tip);
        turnOnButton = (TextView)findViewById(R.id.translation_dialog_open_tip_btn_turn_on);
        noThanksButton = (TextView)findViewById(R.id.translation_dialog_open_tip_btn_no_thanks);
        turnOnButton.setOnClickListener(this);
        noThanksButton.setOnClickListener(this);
    }

    public void setListener(OpenTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.translation_dialog_open_tip_btn_turn_on) {
            // do open func process
            if (!agreementRequired) {
                // The shortcut needs a listener. With none set, the code falls through and shows
                // the agreement dialog anyway.
                if (listener != null) {
                    listener.onAlreadyAgreed();
                    dismiss();
                    return;
                }
            }
            // Created once and reused on later taps, so its listener is attached only the first
            // time.
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog(context,accountId);
                agreementDialog.setListener(new AgreementDialog.AgreementListener() {
                    @Override
                    public void onAccepted() {
                        // This dialog is dismissed first and the listener is notified after.
                        dismiss();
                        if(listener!=null){
                            listener.onAgreementAccepted();
                        }
                    }

                    @Override
                    public void onDeclined() {
                        dismiss();
                        if (listener != null) {
                            listener.onAgreementDeclined();
                        }
                    }
                });
            }
            // Registered again on every tap, replacing the previous one. It closes this dialog
            // whenever the agreement dialog closes, including after a failed request.
            agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismiss();
                }
            });
            agreementDialog.show();

        } else if (viewId == R.id.translation_dialog_open_tip_btn_no_thanks) {
            // This dialog is dismissed before onNoThanks is reported.
            dismiss();
            if (listener != null) {
                listener.onNoThanks();
            }
        }
    }

    public interface OpenTipListener {
        public void onAlreadyAgreed();
        public void onAgreementAccepted();
        public void onAgreementDeclined();
        public void onNoThanks();
    }
}
