package com.cyrarex.feimagesearch.ui.dialog;

/**
 * Where a dialog's texts sit along a line.
 */
public enum GravityEnum {
    START,
    CENTER,
    END
}
