/*
 * Lottie animation view that also passes each touch event to a Weex gesture listener, set through
 * registerGestureListener and read back through getGestureListener.
 */
package app.gesture.view;

import android.content.Context;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class GestureLottieView extends LottieAnimationView implements WXGestureObservable {
    public WXGesture gestureListener;

    public GestureLottieView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (gestureListener != null) {
            // OR-ing the results keeps the event consumed if either the animation view or the
            // gesture listener handled it.
            result |= gestureListener.onTouch(this, event);
        }
        return result;
    }

    @Override
    public WXGesture getGestureListener() {
        return gestureListener;
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        gestureListener = wxGesture;
    }
}
