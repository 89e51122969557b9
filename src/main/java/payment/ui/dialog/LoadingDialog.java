/*
 * ProgressDialog subclass adding no behavior; DialogBuilder configures its cancel rules.
 */
package payment.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
