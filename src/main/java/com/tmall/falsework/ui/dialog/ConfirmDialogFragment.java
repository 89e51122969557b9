/*
 * Builds a two-button confirm dialog inside a dialog fragment. It is configured with chained
 * setters before safeShow, and the fields are read when the framework calls onCreateDialog. Title,
 * message and each button are added only when their text is non-empty. There is no default text,
 * so if both button texts are empty the dialog has no buttons. Button clicks pass the matching
 * Button view to the caller's listener. A cancel from back or an outside touch calls the cancel
 * listener with a null view. isCancelable decides whether a touch outside the dialog cancels it.
 */
package com.tmall.falsework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.ui.helper.FragmentHelper;

public class ConfirmDialogFragment extends AppCompatDialogFragment {

    public Activity activity;
    /**
     * Built once by the first onCreateDialog and reused afterwards; the button lambdas read it at
     * click time to fetch the pressed Button.
     */
    public AlertDialog alertDialog;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveBtnText;
    public CharSequence negativeBtnText;
    public View.OnClickListener positiveClickListener;
    public View.OnClickListener negativeClickListener;
    /**
     * Called from onCancel with a null argument, so an implementation must not dereference the
     * view it receives.
     */
    public View.OnClickListener cancelListener;
    public DialogInterface.OnShowListener showListener;
    public boolean isCancelable;

    /**
     * The two getters are used only as null checks inside the button lambdas; the listener field
     * itself is then invoked.
     */
    private View.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    private View.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }

    /**
     * The framework calls this when the dialog is canceled, such as by back or an outside touch.
     * Button presses dismiss the dialog instead and do not arrive here. No view caused the cancel,
     * so the listener gets null.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != cancelListener) {
            cancelListener.onClick(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.Dialog_Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.Dialog_Theme_Light_Alert);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Without negative text no negative button is added, and a negative listener that was set
        // is never called.
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, (dialog, which) -> {
                if (getNegativeClickListener() != null) {
                    Button btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeClickListener.onClick(btn);
                }
            });
        }

        // The positive button follows the same rule: it is added only for non-empty
        // positiveBtnText.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText, (dialog, which) -> {
                if (getPositiveClickListener() != null) {
                    Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveClickListener.onClick(btn);
                }
            });
        }

        // Reuse means that setters called after the first creation have no effect on the shown
        // dialog.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        // isCancelable is applied only as cancel-on-touch-outside here, not through the builder's
        // setCancelable; back-press cancelation follows DialogFragment's own setting from
        // super.setCancelable.
        alertDialog.setCanceledOnTouchOutside(isCancelable);
        // A null showListener is skipped, so a listener already set on the cached dialog stays in
        // place.
        if (null != showListener) {
            alertDialog.setOnShowListener(showListener);
        }
        return alertDialog;
    }

    /**
     * Hands this fragment to FragmentHelper.showFragment with the given tag and returns it for
     * chaining.
     */
    public ConfirmDialogFragment safeShow(FragmentActivity manager, String tag) {
        FragmentHelper.showFragment(manager, this, tag);
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Updates DialogFragment's cancelable flag and stores the value that onCreateDialog uses
        // for outside-touch canceling.
        super.setCancelable(cancelable);
        isCancelable = cancelable;
    }

    /**
     * 设置对话框的主message
     */
    public ConfirmDialogFragment setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * 设置取消按钮的文本
     */
    public ConfirmDialogFragment setNegativeBtnText(CharSequence negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
        return this;
    }

    /**
     * 设置取消按钮的点击事件
     *
     * @param negativeClickListener 取消按钮点击监听
     */

    public ConfirmDialogFragment setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
        return this;
    }

    /**
     * 设置取消事件
     */
    public ConfirmDialogFragment setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * 设置onShowListener
     */
    public ConfirmDialogFragment setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    /**
     * 设置确定按钮的文本
     */
    public ConfirmDialogFragment setPositiveBtnText(CharSequence positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
        return this;
    }

    /**
     * 设置确定按钮的点击事件
     *
     * @param positiveClickListener 确定按钮点击监听
     */
    public ConfirmDialogFragment setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    /**
     * 设置对话框的title
     */
    public ConfirmDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
}
