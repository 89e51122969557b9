package com.taobao.android.searchbaseframe.event;

/** Shows or hides the blank view above the list (a View visibility constant). */
public class BlankVisibilityEvent {
    public final int visibility;

    public BlankVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }
}
