/*
 * Bottom-sheet dialog sized to 76.5% of the screen height, with a close button and an empty
 * container that callers fill through addContentView or withCustomContentView. The constructor
 * measures the host activity's display, inflates the container layout at that height, pins the
 * window to the bottom and sets the sheet's peek height to the same value. It also lowers the host
 * window's alpha. Every dismiss listener is wrapped in InnerDismissListener, which restores alpha
 * 1.0 and clears the weak activity reference before calling the wrapped listener.
 */
package com.zalnotra.android.uikit;

import android.app.Activity;
import android.content.DialogInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.tmoversea.android.R;

import ui.common.view.dialog.BaseBottomSheetDialog;

import java.lang.ref.WeakReference;

/**
 * A bottom dialog with a close button and a container for custom content.
 */
public class LazBottomSheetDialog extends BaseBottomSheetDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Used both as the share of screen height and as the host window alpha set in the constructor.
     */
    public static final float DEFAULT_HEIGHT_RATIO = 0.765F;

  public interface Callback {
    void onCloseClick();
  }
  /**
   * Weak so that the dialog does not keep the activity alive; it is cleared on dismiss.
   */
  public final WeakReference<Activity> activityWeakReference;

  public final ViewGroup container;

  public Callback callback;

  public static LazBottomSheetDialog create(Activity activity) {
    return new LazBottomSheetDialog(activity);
  }

  public LazBottomSheetDialog(Activity activity) {
    super(activity);
    activityWeakReference = new WeakReference<>(activity);

    Window window = activity.getWindow();
    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);

    window.getAttributes().alpha = DEFAULT_HEIGHT_RATIO;

    // For a 1920 px tall display this gives (int) 1468.8 = 1468 px, which is used for the view,
    // the window and the peek height.
    int realHeightPx = (int) (dm.heightPixels * DEFAULT_HEIGHT_RATIO);
    View rootView = LayoutInflater.from(activity).inflate(R.layout.laz_bottom_dialog_container, null, false);
    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeightPx));
    // Must come before fixPeekHeight, which needs rootView to already have the sheet parent that
    // BottomSheetBehavior.from reads.
    setContentView(rootView);
    setupWindow(realHeightPx);
    fixPeekHeight(realHeightPx, rootView);

    // find views
    container = (ViewGroup) rootView.findViewById(R.id.container);
    View closeBtn = rootView.findViewById(R.id.pop_close);

    closeBtn.setOnClickListener(this);

    // Goes through the override below, so this instance gets wrapped. Its onDismiss then runs
    // twice per dismissal, once from the wrapper and once as the wrapped listener, and clearing an
    // already cleared reference changes nothing.
    setOnDismissListener(this);
  }

  private void setupWindow(int height) {
    Window dragDismissDialogWindow = getWindow();
    WindowManager.LayoutParams attributes = dragDismissDialogWindow.getAttributes();
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attributes.height = height;
    attributes.gravity = Gravity.BOTTOM;
    attributes.windowAnimations = R.style.laz_BottomDialogAnimation;
    dragDismissDialogWindow.setAttributes(attributes);
  }

  private void fixPeekHeight(int peekHeight, View bottomSheet) {
    BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
    bottomSheet.measure(0, 0);
    mDialogBehavior.setPeekHeight(peekHeight);
  }

  public LazBottomSheetDialog addContentView(View view) {
    container.addView(view);
    return this;
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (R.id.pop_close == viewId) {
      // onCloseClick fires only from this button, after dismiss() has been requested.
      dismiss();
      if (callback != null) {
        callback.onCloseClick();
      }
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (activityWeakReference != null) {
      activityWeakReference.clear();
    }
  }

  public LazBottomSheetDialog setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  public LazBottomSheetDialog withCallback(Callback callback) {
    return setCallback(callback);
  }

  public LazBottomSheetDialog withCustomContentView(View view) {
    return addContentView(view);
  }

  /**
   * Replaces the constructor's listener, but the new wrapper still calls this dialog's onDismiss,
   * so the alpha restore and reference clearing are kept.
   */
  public LazBottomSheetDialog withOnDismissListener(OnDismissListener listener) {
    setOnDismissListener(listener);
    return this;
  }

  @Override
  public void setOnDismissListener(OnDismissListener listener) {
    super.setOnDismissListener(new InnerDismissListener(listener));
  }

  public class InnerDismissListener implements OnDismissListener {

    public final OnDismissListener onDismissListener;

    public InnerDismissListener(OnDismissListener onDismissListener) {
      this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
      // Alpha is restored before LazBottomSheetDialog.this.onDismiss clears the weak reference. In
      // the other order, get() would return null and the host window would keep its lowered alpha.
      Activity activity = activityWeakReference.get();
      if (activity != null) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0F;
        window.setAttributes(lp);
      }

      LazBottomSheetDialog.this.onDismiss(dialogInterface);
      if (onDismissListener != null) {
        onDismissListener.onDismiss(dialogInterface);
      }
    }
  }
}
