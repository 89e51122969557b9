package app.util.misc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers of the card input widgets.
 */
public class KeyboardUtil {

    /**
     * Shows the soft keyboard for a view that has just taken the focus.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard shown for a view of the activity; with clearFocus the view also
     * gives up the focus.
     */
    public static void hideKeyboard(Activity activity, View view, boolean clearFocus) {
        if (activity == null || view == null) {
            return;
        }
        if (clearFocus) {
            view.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
