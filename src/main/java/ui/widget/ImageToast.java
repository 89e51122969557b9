package ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast whose view (icon, text and description line) is set by ToastHelper.
 */
public class ImageToast extends Toast {

    public ImageToast(Context context) {
        super(context);
    }
}
