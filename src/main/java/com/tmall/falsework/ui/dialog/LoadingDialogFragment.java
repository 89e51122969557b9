/*
 * Shows a small square dialog with a transparent window and a spinning LoadingBar. An atomic flag
 * collapses repeated show and dismiss calls. safeShow must switch the flag from false to true
 * before it hands the fragment to FragmentHelper. Either dismiss path must switch it from true to
 * false before dismissing, so duplicate calls on either side do nothing. onDismiss clears the flag
 * when the dialog closes some other way, such as a back-press cancel, so the next safeShow works
 * again.
 */
package com.tmall.falsework.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.LoadingBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import app.log.Logger;
import app.ui.helper.FragmentHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 以dialog形式显示的loading
 */
public class LoadingDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = "LoadingDialog";

    /**
     * Tracks requested visibility, not what is on screen: it becomes true as soon as safeShow
     * runs, before the fragment is attached, and false on the first dismiss call or in onDismiss.
     */
    public AtomicBoolean isShowing = new AtomicBoolean(false);

    @Override
    public void dismiss() {
        // Only the call that wins the true-to-false switch dismisses; a second dismiss, or a
        // dismiss before any safeShow, is ignored.
        if (isShowing.compareAndSet(true, false)) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isShowing.compareAndSet(true, false)) {
            // isAdded() is false while the add requested by safeShow has not run yet.
            if (!isAdded() && getFragmentManager() != null) {
                // safeShow's add still waits in the fragment manager, and DialogFragment ignores the
                // dismiss of a reused fragment it dismissed before: a remove is queued after the add.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                super.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is returned even when configuration throws; the exception is only logged, so
        // the caller may get a partly configured dialog.
        AppCompatDialog progressDialog = new AppCompatDialog(getContext());
        try {
            // Back cancels the loading dialog, but a touch outside it does not.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            LoadingBar loadingBar = new LoadingBar(getContext());
            progressDialog.setContentView(loadingBar);

            WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setDimAmount(0);

            // Width and height both take the same dimension, so the window is a square whose side
            // equals ui_footview_height.
            final int dim = getResources().getDimensionPixelOffset(R.dimen.ui_footview_height);
            lp.width = lp.height = dim;
            progressDialog.getWindow().setAttributes(lp);
            // Spinning starts only once the window is shown, not when the view is created.
            progressDialog.setOnShowListener(dialogInterface -> loadingBar.startSpinning());
        } catch (Exception e) {
            Logger.logErrorFormat("Uikit", TAG, "onCreateDialog error: %s", e);
        }
        return progressDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before super.onDismiss so that any close path, including a cancel that never
        // went through dismiss, lets a later safeShow succeed.
        isShowing.set(false);
        super.onDismiss(dialog);
    }

    public LoadingDialogFragment safeShow(FragmentActivity manager, String tag) {
        // If the flag is already true, the call is ignored and the same fragment is returned.
        if (isShowing.compareAndSet(false, true)) {
            FragmentHelper.showFragment(manager, this, tag);
        }
        return this;
    }
}
