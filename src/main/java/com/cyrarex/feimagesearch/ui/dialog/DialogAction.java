package com.cyrarex.feimagesearch.ui.dialog;

/**
 * Which button of a dialog was tapped.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
