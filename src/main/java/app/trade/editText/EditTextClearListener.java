/*
 * Wraps a clear-button callback so it also carries a fixed position, letting one ClearCallback
 * serve many edit texts and tell which one was cleared.
 */
package app.trade.editText;

import com.alibaba.global.uikit.editText.ClearAbleEditText;

public final class EditTextClearListener implements ClearAbleEditText.OnClearListener {

    public final int position;
    public final ClearCallback callback;

    public EditTextClearListener(
        ClearCallback callback,
        int position
    ) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClear() {
        callback.onClear(position);
    }

    public interface ClearCallback {
        void onClear(int position);
    }
}
