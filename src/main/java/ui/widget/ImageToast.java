package ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast that shows a custom view (an icon with a text and a description).
 */
public class ImageToast extends Toast {

    public ImageToast(Context context) {
        super(context);
    }
}
