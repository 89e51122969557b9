package com.taobao.android.searchbaseframe.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws under the status bar: it keeps the system window insets for its children.
 */
public class ImmersiveFrameLayout extends FrameLayout {

    public ImmersiveFrameLayout(Context context) {
        super(context);
        setFitsSystemWindows(true);
    }

    public ImmersiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitsSystemWindows(true);
    }
}
