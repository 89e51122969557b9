// Stand-in for the open-source swipe row layout (com.daimajia.swipe, not served by the Maven
// mirrors here): the cart item bindings only hold the row's root as this view type, so it is a
// plain FrameLayout that lays its children out without swiping.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
