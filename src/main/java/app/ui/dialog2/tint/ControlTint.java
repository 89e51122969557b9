/*
 * Sets the button tint of a RadioButton or CheckBox to a colour state list that ThemeHelper builds
 * from one colour.
 */
package app.ui.dialog2.tint;

import android.content.res.ColorStateList;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.ui.dialog2.ThemeHelper;

/**
 * Colours a list row's choice control; a colour of 0 leaves the control's own colour.
 */
public final class ControlTint {

    private ControlTint() {
    }

    public static void tintRadio(RadioButton radioButton, int color) {
        // 0, which is transparent black as an ARGB int, means no colour, so a fully transparent
        // tint cannot be set this way.
        if (color != 0) {
            radioButton.setButtonTintList(ThemeHelper.createColorStateList(radioButton.getContext(), color));
        }
    }

    public static void tintCheck(CheckBox checkBox, int color) {
        if (color != 0) {
            checkBox.setButtonTintList(ThemeHelper.createColorStateList(checkBox.getContext(), color));
        }
    }
}
