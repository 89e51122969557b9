// Stand-in for the Weex gesture detector (com.taobao.weex.ui.view.gesture): a view's touch events go to it; without a JS engine there are no page gesture handlers, so it takes none.
package com.taobao.weex.ui.view.gesture;

import android.view.MotionEvent;
import android.view.View;

public class WXGesture implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
