/*
 * Radio button used as a Weex view: it keeps one registered gesture listener and passes it every
 * touch event alongside the normal radio-button handling, so Weex gestures and checking work
 * together.
 */
package com.taobao.global.hybrid.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class GlobalButtonView extends AppCompatRadioButton implements WXGestureObservable {

    public WXGesture gestureListener;

    public GlobalButtonView(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme default style is applied.
        super(context, attrs, 0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public WXGesture getGestureListener() {
        return gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean ret = super.onTouchEvent(motionEvent);
        if (gestureListener != null) {
            // The non-short-circuit | makes the listener see every event even when the button
            // already consumed it, and the event counts as handled if either side handled it.
            ret = ret | gestureListener.onTouch(this, motionEvent);
        }
        return ret;
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        gestureListener = wxGesture;
    }
}
