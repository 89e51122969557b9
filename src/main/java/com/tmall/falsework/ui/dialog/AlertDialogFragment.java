/*
 * Builds a single-button alert dialog inside a dialog fragment. Callers set the title, message,
 * button text, listeners and cancelability with chained setters that return the fragment, then
 * call safeShow. The fields are read only when the framework calls onCreateDialog. A dialog that
 * is already built keeps its earlier settings, apart from the show listener. onCreate stores the
 * host activity, and onCreateDialog uses it as the builder context, so the two must run in that
 * order. A tap on the positive button reaches the caller's View.OnClickListener with the Button
 * view.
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

public class AlertDialogFragment extends AppCompatDialogFragment {

    /**
     * Set in onCreate from getActivity(); onCreateDialog uses it as the builder context, so it is
     * null until onCreate has run.
     */
    public Activity activity;
    /**
     * Cached after the first onCreateDialog and reused later, so title, message and button
     * settings applied afterwards do not reach an already built dialog.
     */
    public AlertDialog alertDialog;
    public CharSequence infoText;
    public CharSequence btnText;
    public CharSequence titleText;
    public DialogInterface.OnShowListener onShowListener;
    public View.OnClickListener onClickListener;
    /**
     * Mirrors the last value given to setCancelable and starts as false, so the dialog is not
     * cancelable unless setCancelable(true) was called.
     */
    public boolean isCancelable;

    /**
     * 执行点击方法
     */
    private void onDialogClick() {
        // Does nothing without a listener; otherwise it looks up the positive Button on the cached
        // dialog so the listener gets a View rather than the DialogInterface.
        if (onClickListener != null) {
            Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            onClickListener.onClick(btn);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Theme_Light_Alert);
        // The title is applied only when non-empty, so null or "" leaves the dialog without a
        // title.
        if (!TextUtils.isEmpty(titleText)) {
            builder.setTitle(titleText);
        }
        builder.setMessage(infoText);
        // A null or empty btnText falls back to the shared confirm string resource, so the dialog
        // always has one positive button.
        builder.setPositiveButton(TextUtils.isEmpty(btnText) ? getString(R.string.uikit_common_confirm) : btnText,
                (dialog, which) -> onDialogClick());
        builder.setCancelable(isCancelable);
        // The builder is configured on every call, but its result is used only the first time;
        // later calls return the cached dialog.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        // Reapplied on every call, even to a cached dialog; a null onShowListener replaces any
        // listener set earlier.
        alertDialog.setOnShowListener(onShowListener);
        return alertDialog;
    }

    /**
     * Hands this fragment to FragmentHelper.showFragment under the given tag and returns the
     * fragment so the call can end a setter chain.
     */
    public AlertDialogFragment safeShow(FragmentActivity manager, String tag) {
        FragmentHelper.showFragment(manager, this, tag);
        return this;
    }

    /**
     * 设置弹框的按钮文本
     */
    public AlertDialogFragment setButtonText(CharSequence buttonText) {
        this.btnText = buttonText;
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Forwards to DialogFragment and records the value so that onCreateDialog can copy it into
        // the builder.
        super.setCancelable(cancelable);
        isCancelable = cancelable;
    }

    public AlertDialogFragment setInfo(CharSequence info) {
        this.infoText = info;
        return this;
    }

    public AlertDialogFragment setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public AlertDialogFragment setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public AlertDialogFragment setTitle(CharSequence title) {
        this.titleText = title;
        return this;
    }
}
