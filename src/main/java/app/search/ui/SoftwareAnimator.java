/*
 * Animator backend for older platforms that drives frames itself by posting a runnable to the
 * main-thread handler every 10 ms. start resets state and calls begin, which stamps the start
 * time, fires update and start callbacks, then schedules doFrame. Each doFrame divides elapsed
 * time by duration, eases the result, notifies updates and reschedules itself until time runs out,
 * then fires end. cancel stops the loop and reports cancel followed by end. Frames always run on
 * the main thread through the handler, and the state fields are not synchronized.
 */
package app.search.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class SoftwareAnimator extends AnimatorCompat.AnimatorImpl {

  /**
   * Static and bound to the main looper, so every instance shares it and frame callbacks run on
   * the UI thread.
   */
  public static final Handler handler = new Handler(Looper.getMainLooper());

  public final int[] intValues = new int[2];
  public final float[] floatValues = new float[2];

  /**
   * Default of 200 ms, used when setDuration is never called.
   */
  public long duration = 200;
  public long startTime;
  public float fraction;
  public boolean running;
  /**
   * Created lazily on the first add; null means no listener has been added yet.
   */
  public ArrayList<LifecycleListener> lifecycleListeners;
  public ArrayList<UpdateListener> updateListeners;
  public Interpolator interpolator;

  @Override
  public void addListener(LifecycleListener listener) {
    if (lifecycleListeners == null) {
      lifecycleListeners = new ArrayList<LifecycleListener>();
    }

    lifecycleListeners.add(listener);
  }

  @Override
  public void addUpdateListener(UpdateListener listener) {
    if (updateListeners == null) {
      updateListeners = new ArrayList<UpdateListener>();
    }

    updateListeners.add(listener);
  }

  @Override
  public void cancel() {
    // Clearing running stops doFrame from posting another frame, even when cancel is called from
    // inside an update callback.
    running = false;
    handler.removeCallbacks(frameRunnable);

    // Listeners hear onCancel and then onEnd, the same order the platform animator uses.
    notifyCancel();
    notifyEnd();
  }

  @Override
  public float getFraction() {
    return fraction;
  }

  @Override
  public int getValue() {
    // Uses the eased fraction. With the default accelerate-decelerate curve, 100 ms into a 200 ms
    // run gives 0.5, so values 0..100 return 50.
    return AnimUtils.interpolate(intValues[0], intValues[1], getFraction());
  }

  @Override
  public long getDuration() {
    return duration;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void setDuration(long duration) {
    this.duration = duration;
  }

  @Override
  public void setFloatValues(float from, float to) {
    floatValues[0] = from;
    floatValues[1] = to;
  }

  @Override
  public void setIntValues(int from, int to) {
    intValues[0] = from;
    intValues[1] = to;
  }

  @Override
  public void setInterpolator(Interpolator value) {
    interpolator = value;
  }

  @Override
  public void start() {
    // A second start while running is ignored and does not restart the clock.
    if (running) {
      return;
    }

    // Falls back to accelerate-decelerate easing, and keeps that interpolator for later runs.
    if (interpolator == null) {
      interpolator = new AccelerateDecelerateInterpolator();
    }

    running = true;
    // Reset so getValue returns the start value during the first callbacks fired from begin.
    fraction = 0;

    begin();
  }

  /**
   * One runnable per instance, so removeCallbacks in cancel can find and drop the pending frame.
   */
  public final Runnable frameRunnable = new Runnable() {

    @Override
    public void run() {
      doFrame();
    }
  };

  public final void notifyCancel() {
    if (lifecycleListeners != null) {
      // The size is read once, so listeners added during dispatch are not called in this pass.
      for (int i = 0, count = lifecycleListeners.size(); i < count; i++) {
        lifecycleListeners.get(i).onCancel();
      }
    }
  }

  public final void notifyEnd() {
    if (lifecycleListeners != null) {
      for (int i = 0, count = lifecycleListeners.size(); i < count; i++) {
        lifecycleListeners.get(i).onEnd();
      }
    }
  }

  public final void notifyStart() {
    if (lifecycleListeners != null) {
      for (int i = 0, count = lifecycleListeners.size(); i < count; i++) {
        lifecycleListeners.get(i).onStart();
      }
    }
  }

  public final void notifyUpdate() {
    if (updateListeners != null) {
      for (int i = 0, count = updateListeners.size(); i < count; i++) {
        updateListeners.get(i).onUpdate();
      }
    }
  }

  public final void begin() {
    startTime = SystemClock.uptimeMillis();

    // Update fires before start, so listeners see the initial value before onStart.
    notifyUpdate();
    notifyStart();

    // The first frame is posted 10 ms later rather than run at once.
    handler.postDelayed(frameRunnable, 10);
  }

  // 算法逻辑：模拟动画帧循环并根据经过时间插值
  public final void doFrame() {
    if (running) {
      long now = SystemClock.uptimeMillis();
      // Example: 50 ms into a 200 ms run gives x = 0.25, and a late frame at 230 ms gives 1.15,
      // which is clamped to 1. With duration 0 and no elapsed time the division gives NaN, which
      // passes the range check unclamped, and the end test below then finishes the run.
      float x = (float) (now - startTime) / duration;

      if ((x < 0) || (x > 1)) {
        x = MathUtils.clamp(x, 0, 1);
      }

      fraction = interpolator != null ? interpolator.getInterpolation(x) : x;

      notifyUpdate();

      // The run ends on elapsed time, not on the fraction, so for a positive duration the final
      // update always uses x = 1.
      if (now >= (startTime + duration)) {
        running = false;
        notifyEnd();
      }
    }

    // Checked again because the end test, or a listener that called cancel during notifyUpdate,
    // may have cleared running.
    if (running) {
      handler.postDelayed(frameRunnable, 10);
    }
  }
}
