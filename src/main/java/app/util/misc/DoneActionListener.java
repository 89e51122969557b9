/*
 * Editor action listener for the IME Done action. It clears focus, hides the keyboard when the
 * view belongs to an Activity, then notifies an optional OnDoneListener.
 */
package app.util.misc;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class DoneActionListener implements TextView.OnEditorActionListener {

    public OnDoneListener listener;

    public interface OnDoneListener {

        void onDone(TextView editText);
    }

    public void setListener(OnDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            // A context that only wraps an Activity fails this check, so the keyboard is not
            // hidden here.
            if (v.getContext() instanceof Activity) {
                KeyboardUtil.hideKeyboard((Activity) v.getContext(), v, true);
            }
            if (listener != null) {
                listener.onDone(v);
            }
            // True marks the action as consumed; other action ids return false so default handling
            // still runs.
            return true;
        }

        return false;
    }
}
