/*
 * Bottom popup with a close button and a container for caller views, configured through the with*
 * chain and shown by show(). show() reads the host activity from a weak reference, dims its window
 * to alpha, sizes the popup to heightRatio of the display height and anchors it at the bottom of
 * the content view. Every dismissal passes through DismissListener. That listener restores full
 * alpha and runs this popup's onDismiss once, then the wrapped listener. onDismiss clears the
 * activity reference and tells the callback whether the close button was used.
 */
package com.zalnotra.android.uikit;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.tmoversea.android.R;

import java.lang.ref.WeakReference;

/**
 * A popupwindow with a close button and a container for custom content.
 */
public class LazPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
  public static final float DEFAULT_ALPHA = 0.5F;
  public static final float DEFAULT_HEIGHT_RATIO = 0.765F;

  public interface Callback {
    void onDismiss(boolean isOutsideClick);
    void onCloseClick();
  }

  public static class SimpleCallback implements Callback {
    @Override
    public void onDismiss(boolean isOutsideClick) {}
    @Override
    public void onCloseClick() {}
  }

  public final WeakReference<Activity> activityWeakReference;

  public final ViewGroup container;

  public Callback callback;

  public float alpha = DEFAULT_ALPHA;
  public float heightRatio = DEFAULT_HEIGHT_RATIO;
  /**
   * Starts true and is set false only by the close button, so back presses, outside taps and
   * programmatic dismiss() all report true. It is never reset.
   */
  public boolean isOutSideClick = true;

  public static LazPopupWindow create(Activity activity) {
    return new LazPopupWindow(activity);
  }

  public LazPopupWindow(Activity activity) {
    super(activity);
    // Cleared in onDismiss, so a later show() finds no activity and returns early, and a dismissed
    // instance cannot be shown again.
    activityWeakReference = new WeakReference<>(activity);

    setAnimationStyle(R.style.laz_PopupWindowAnimation);
    setFocusable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(null);
    View rootView = LayoutInflater.from(activity).inflate(R.layout.laz_pop_container, null, false);
    setContentView(rootView);

    // find views
    container = (ViewGroup) rootView.findViewById(R.id.container);
    View closeBtn = rootView.findViewById(R.id.pop_close);

    closeBtn.setOnClickListener(this);

    // Passes through the override, so this popup ends up wrapped in a DismissListener.
    setOnDismissListener(this);
  }

  // 设置弹窗背景透明度，值为1.0(完全不透明)--0.0(完全透明)
  private LazPopupWindow setAlpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  // 设置弹窗高度比
  private LazPopupWindow setHeightRatio(float ratio) {
    this.heightRatio = ratio;
    return this;
  }

  // 设置弹窗回调
  private LazPopupWindow setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  // 添加自己的布局
  private LazPopupWindow addContentView(View view) {
    container.addView(view);
    return this;
  }

  // 设置背景透明度
  private void setWindowAlpha(Activity activity, float alpha) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.alpha = alpha;
    // Exactly 1 removes the dim flag. Any other value, such as the default 0.5, adds
    // FLAG_DIM_BEHIND along with the alpha.
    if (alpha == 1) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    window.setAttributes(lp);
  }

  @Override
  public void setOnDismissListener(OnDismissListener onDismissListener) {
    super.setOnDismissListener(new DismissListener(onDismissListener));
  }

  public class DismissListener implements OnDismissListener {

    public final OnDismissListener onDismissListener;

    public DismissListener(OnDismissListener onDismissListener) {
      this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss() {
      Activity activity = activityWeakReference.get();
      if (activity != null) {
        setWindowAlpha(activity, 1);
      }

      // Skips the direct call when the wrapped listener is a LazPopupWindow, such as this one from
      // the constructor, because the call below reaches its onDismiss instead. This keeps
      // callback.onDismiss to a single call.
      if(!(onDismissListener instanceof LazPopupWindow)) {
        LazPopupWindow.this.onDismiss();
      }

      if (onDismissListener != null) {
        onDismissListener.onDismiss();
      }
    }
  }

  // 在需要的地方展示这个弹窗
  public void show() {
    Activity activity = activityWeakReference.get();
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();

    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    setWindowAlpha(activity, alpha); //设置背景颜色暗度
    // With the default 0.765 ratio and a 2000 px display, the height is 1530 px.
    int height = (int) (dm.heightPixels * heightRatio);
    setHeight(height);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Anchored at the bottom of the activity's content view with no offset and at full width.
    showAtLocation((View) window.findViewById(android.R.id.content),
        Gravity.BOTTOM, 0, 0);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (R.id.pop_close == viewId) {
      // Recorded before dismiss() so that the dismiss path reports false.
      isOutSideClick = false;
      if (callback != null) {
        callback.onCloseClick();
      }
      dismiss();
    }
  }

  @Override
  public void onDismiss() {
    if (activityWeakReference != null) {
      activityWeakReference.clear();
    }
      if (callback != null) {
        // Passes false only after the close button was used, otherwise true.
        callback.onDismiss(isOutSideClick);
      }
  }

  public LazPopupWindow withBackgroundAlpha(float alpha) {
    return setAlpha(alpha);
  }

  public LazPopupWindow withCallback(Callback callback) {
    return setCallback(callback);
  }

  public LazPopupWindow withCustomContentView(View view) {
    return addContentView(view);
  }

  /**
   * Replaces the constructor's listener, but the new wrapper still routes through this popup's
   * onDismiss, so the alpha restore and the callback keep working.
   */
  public LazPopupWindow withDismissListener(OnDismissListener listener) {
    setOnDismissListener(listener);
    return this;
  }

  public LazPopupWindow withHeightRatio(float ratio) {
    return setHeightRatio(ratio);
  }

}
