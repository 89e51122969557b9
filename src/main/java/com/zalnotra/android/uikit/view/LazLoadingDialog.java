/*
 * Shows a LazLoadingBar as a dialog with a transparent background, no dimming behind it and a size
 * that wraps the spinner. The spinner starts after the dialog is shown and stops before it is
 * dismissed.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import support.app.ui.dialog.BaseDialog;

public class LazLoadingDialog extends BaseDialog {

    public LazLoadingBar loadingBar;

    public LazLoadingDialog(Context context) {
        super(context);
        this.initLoading(context);
    }

    private void initLoading(Context context) {
        // The back key may cancel the dialog, but touching outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.loadingBar = new LazLoadingBar(context);
        this.setContentView(this.loadingBar);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // A zero colour is fully transparent, so only the spinner is visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A zero dim amount leaves the content behind the dialog undarkened.
        this.getWindow().setDimAmount(0.0F);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Stopping first ends the endless rotation; Dialog.cancel also goes through dismiss, so a
        // back-key cancel stops it too.
        this.loadingBar.stopLoadingAnimation();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so the spinner animates once the window is visible.
        this.loadingBar.startLoadingAnimaton();
    }
}
