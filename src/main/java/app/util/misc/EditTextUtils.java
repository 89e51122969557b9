/*
 * Moves an EditText's cursor past its last character, returning early on a null view, null text or
 * empty text.
 */
package app.util.misc;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

public class EditTextUtils {

    public final static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }

        Editable etText = editText.getText();
        if (etText == null) {
            return;
        }

        if (TextUtils.isEmpty(etText.toString())) {
            return;
        }

        // For a 5-character text, the selection index is 5, just after the end.
        editText.setSelection(etText.toString().length());
    }
}
