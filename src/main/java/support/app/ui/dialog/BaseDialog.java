package support.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the UI kit's plain dialogs (the loading dialog): a dialog on the context's theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
