package com.zalnotra.android.search.active.event;

/** The search door's window got (true) or lost (false) the focus; posted on the door's page bus. */
public class FocusEvent {
    public final boolean hasFocus;

    public FocusEvent(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
