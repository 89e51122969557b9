/*
 * Shows short toasts through one shared instance that holds no state.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null context shows nothing; otherwise the message is shown for the short toast duration.
     */
    public void show(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
