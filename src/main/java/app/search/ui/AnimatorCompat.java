/*
 * Wraps an AnimatorImpl so callers use one animator API whether the backend is the platform
 * ValueAnimator or the handler-driven software animator. Every call forwards to impl. The listener
 * methods wrap caller listeners so each callback receives this wrapper rather than the backend.
 * Callers set duration, values and interpolator, add listeners, then call start, and read getValue
 * or getFraction from update callbacks.
 */
package app.search.ui;

import android.view.animation.Interpolator;

// 兼容层动画实现类，负责屏蔽不同版本对动画处理的区别
public class AnimatorCompat {
  public final AnimatorImpl impl; // 内部实现类

  public AnimatorCompat(AnimatorImpl impl) {
    this.impl = impl;
  }

  /**
   * Each call adds one more adapter to the backend, and this class offers no way to remove it
   * again.
   */
  public void addListener(final AnimatorListener listener) {
    if (listener != null) {
      // The adapter captures both the caller's listener and this wrapper, so backends can report
      // events without knowing the wrapper type.
      impl.addListener(new AnimatorImpl.LifecycleListener() {
        @Override
        public void onStart() {
          listener.onStart(AnimatorCompat.this);
        }

        @Override
        public void onEnd() {
          listener.onEnd(AnimatorCompat.this);
        }

        @Override
        public void onCancel() {
          listener.onCancel(AnimatorCompat.this);
        }
      });
    } else {
      impl.addListener(null);
    }
  }

  /**
   * Same wrapping for per-frame updates; read getValue or getFraction inside onUpdate to get the
   * current frame's state.
   */
  public void addUpdateListener(final AnimatorUpdateListener listener) {
    if (listener != null) {
      impl.addUpdateListener(new AnimatorImpl.UpdateListener() {
        @Override
        public void onUpdate() {
          listener.onUpdate(AnimatorCompat.this);
        }
      });
    } else {
      impl.addUpdateListener(null);
    }
  }

  public void cancel() {
    impl.cancel();
  }

  public float getFraction() {
    return impl.getFraction();
  }

  /**
   * Meaningful only after setIntValues: the platform backend casts its animated value to Integer,
   * and the software backend interpolates its stored int pair.
   */
  public int getValue() {
    return impl.getValue();
  }

  public long getDuration() {
    return impl.getDuration();
  }

  public boolean isRunning() {
    return impl.isRunning();
  }

  public void setDuration(long duration) {
    impl.setDuration(duration);
  }

  /**
   * No getter here returns a float value; getValue reports only the int range.
   */
  public void setFloatValues(float start, float end) {
    impl.setFloatValues(start, end);
  }

  public void setIntValues(int start, int end) {
    impl.setIntValues(start, end);
  }

  public void setInterpolator(Interpolator value) {
    impl.setInterpolator(value);
  }

  public void start() {
    impl.start();
  }

  /**
   * Backend contract that each animator implementation fills in. Its listener interfaces take no
   * arguments, and the wrapper supplies itself to the caller's callbacks.
   */
  public static abstract class AnimatorImpl {

    public abstract void addListener(LifecycleListener listener);

    public abstract void addUpdateListener(UpdateListener listener);

    public abstract void cancel();

    public abstract float getFraction();

    public abstract int getValue();

    public abstract long getDuration();

    public abstract boolean isRunning();

    public abstract void setDuration(long duration);

    public abstract void setFloatValues(float start, float end);

    public abstract void setIntValues(int start, int end);

    public abstract void setInterpolator(Interpolator value);

    public abstract void start();

    public interface LifecycleListener {
      void onStart();

      void onEnd();

      void onCancel();
    }

    public interface UpdateListener {
      void onUpdate();
    }
  }

  public interface AnimatorUpdateListener {
    void onUpdate(AnimatorCompat animatorCompat);
  }

  public interface AnimatorListener {
    void onStart(AnimatorCompat animatorCompat);

    void onEnd(AnimatorCompat animatorCompat);

    void onCancel(AnimatorCompat animatorCompat);
  }

  /**
   * No-op base, so callers override only the callbacks they need.
   */
  public static class AnimatorListenerAdapter2 implements AnimatorListener {
    @Override
    public void onStart(AnimatorCompat animatorCompat) {
    }

    @Override
    public void onCancel(AnimatorCompat animatorCompat) {
    }

    @Override
    public void onEnd(AnimatorCompat animatorCompat) {
    }
  }

  /**
   * Produces new wrappers; AnimatorFactoryHolder supplies the version-based choice of backend.
   */
  public interface AnimatorFactory {
    AnimatorCompat create();
  }
}
