package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the image-search pages' own dialogs: a dialog on the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
