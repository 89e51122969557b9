package app.ui.dialog2;

import android.content.Context;

import android.app.Dialog;

/** Base of the image-search pages' own dialogs: a dialog in the theme its subclass names. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
