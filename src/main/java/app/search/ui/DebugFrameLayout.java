/*
 * Frame layout that, while the global DebugFlags.pending flag is set, takes over the next touch
 * event from its children and fires a debug callback instead.
 */
package app.search.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.debug.DebugFlags;

public class DebugFrameLayout extends FrameLayout {

  public OnDebugClickListener debugClickListener;

  public DebugFrameLayout(Context context) {
    super(context);
  }

  public OnDebugClickListener getDebugClickListener() {
    return debugClickListener;
  }

  @Override  // 算法逻辑：拦截触摸事件，检查全局调试标记
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!DebugFlags.pending) {
      return super.onInterceptTouchEvent(ev);
    }

    // Cleared first, so only one intercepted event triggers the callback. Returning true sends the
    // rest of this gesture to the layout's own onTouchEvent instead of its children.
    DebugFlags.pending = false;
    // With no listener set, the event is still consumed and the flag is still cleared.
    if (debugClickListener != null) {
      debugClickListener.onClick();
    }
    return true;
  }

  public void setDebugClickListener(OnDebugClickListener debugClickListener) {
    this.debugClickListener = debugClickListener;
  }

  public interface OnDebugClickListener {
    void onClick();
  }
}
