/*
 * Single hook, onShow, that is given the TBMaterialDialog being shown.
 */
package app.ui.dialog2;

import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

public interface DialogCallback {

    void onShow(TBMaterialDialog dialog);
}
