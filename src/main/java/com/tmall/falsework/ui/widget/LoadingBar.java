/*
 * Shows a loading spinner: inflates a layout holding one image and rotates that image endlessly
 * around its own center. startSpinning builds a new animation on each call and stopSpinning clears
 * it.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

/**
 * 加载等待，转圈圈。。。。
 *
 */
public class LoadingBar extends FrameLayout {

  public ImageView spinnerImage;

  public LoadingBar(Context context) {
    this(context, null);
  }

  public LoadingBar(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public LoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public final void initView(Context context) {
    View.inflate(context, R.layout.view_ui_loading_bar_circle, this);
    spinnerImage = (ImageView) findViewById(R.id.loading_bar_circle);
  }


  public void startSpinning() {
    // A pivot at 0.5 of the view's own size is its center; the linear interpolator keeps the speed
    // even, at one full turn every 700 ms, repeating until cleared.
    RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setRepeatCount(Animation.INFINITE);
    anim.setInterpolator(new LinearInterpolator());
    anim.setDuration(700);
    spinnerImage.startAnimation(anim);
  }


  public void stopSpinning() {
    spinnerImage.clearAnimation();
  }

}
