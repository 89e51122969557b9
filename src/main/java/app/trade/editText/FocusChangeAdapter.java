/*
 * Forwards focus changes together with a fixed position, letting one FocusCallback serve many
 * views and know which item gained or lost focus.
 */
package app.trade.editText;

import android.view.View;

public final class FocusChangeAdapter implements View.OnFocusChangeListener {

    public final int position;
    public final FocusCallback listener;

    public FocusChangeAdapter(
        FocusCallback listener,
        int position
    ) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        listener.onFocusChanged(position, view, focused);
    }

    public interface FocusCallback {
        void onFocusChanged(int position, View view, boolean focused);
    }
}
