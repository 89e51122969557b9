/*
 * Builds the loading dialog the payment pages show, one that neither the back key nor a touch
 * outside can close.
 */
package payment.ui.builder;

import android.content.Context;

import payment.ui.dialog.LoadingDialog;

public class DialogBuilder {


    public Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialog build() {
        final LoadingDialog dialog;

        dialog = new LoadingDialog(context);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
