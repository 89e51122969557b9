/*
 * Backend that forwards each AnimatorImpl call to one platform ValueAnimator, adapting the
 * platform callbacks to the argument-free listener interfaces. Fraction, value, duration and
 * running state are read straight from that animator, so defaults such as its duration and
 * interpolator are the platform's own.
 */
package app.search.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

// 原生动画实现类，基于Android系统数值动画实现
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ValueAnimatorImpl extends AnimatorCompat.AnimatorImpl {

  public final ValueAnimator animator = new ValueAnimator(); // 系统真实动画器

  @Override
  public void addListener(final LifecycleListener listener) {
    // Each call registers a new platform adapter. When a running animation is cancelled, the
    // platform reports cancel and then end.
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        listener.onCancel();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        listener.onEnd();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        listener.onStart();
      }
    });
  }

  @Override
  public void addUpdateListener(final UpdateListener listener) {
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        listener.onUpdate();
      }
    });
  }

  @Override
  public void cancel() {
    animator.cancel();
  }

  @Override
  public float getFraction() {
    // The platform returns the eased fraction, the same kind of value the software backend stores.
    return animator.getAnimatedFraction();  // 算法逻辑：系统进度
  }

  @Override  // 算法逻辑：获取动画当前数值
  public int getValue() {
    // Requires setIntValues first: the animated value is a boxed Integer only for an int range,
    // and this cast throws ClassCastException when a float range is set.
    return (Integer) animator.getAnimatedValue();
  }

  @Override
  public long getDuration() {
    return animator.getDuration();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void setDuration(long duration) {
    animator.setDuration(duration);
  }

  @Override
  public void setFloatValues(float start, float end) {
    // Replaces any int range on the same animator, because a ValueAnimator holds a single set of
    // values.
    animator.setFloatValues(start, end);
  }

  @Override  // 算法逻辑：设置动画的起始和终止数值
  public void setIntValues(int start, int end) {
    animator.setIntValues(start, end);
  }

  @Override
  public void setInterpolator(Interpolator value) {
    animator.setInterpolator(value);
  }

  @Override
  public void start() {
    // The calling thread must have a Looper, as the platform ValueAnimator requires one to start.
    animator.start();
  }
}
