// Stand-in for the Weex gesture hook of a component's view (com.taobao.weex.ui.view.gesture).
package com.taobao.weex.ui.view.gesture;

public interface WXGestureObservable {
    void registerGestureListener(WXGesture wxGesture);

    WXGesture getGestureListener();
}
