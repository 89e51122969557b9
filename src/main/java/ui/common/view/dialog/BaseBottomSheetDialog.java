package ui.common.view.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the UI kit's bottom sheets: a Material bottom-sheet dialog on the context's theme.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }
}
