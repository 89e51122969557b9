/*
 * Countdown timer that forwards each tick and the finish event to a weakly held callback, so the
 * timer does not keep its callback alive. Once the callback has been collected, the next tick or
 * finish cancels the timer instead.
 */
package app.widget.countdown;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class WeakCountDownTimer extends CountDownTimer {

    /**
     * Read afresh on each event, because it may return null at any time.
     */
    public final WeakReference<CountDownCallback> listenerRef;

    public WeakCountDownTimer(long millisInFuture, long countDownInterval, CountDownCallback listener) {
        super(millisInFuture, countDownInterval);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onFinish() {
        CountDownCallback listener = listenerRef.get();
        if (listener == null) {
            cancel();
            return;
        }

        listener.onCountDownFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountDownCallback listener = listenerRef.get();
        if (listener == null) {
            cancel();
            return;
        }

        listener.onTick(millisUntilFinished);
    }

    public interface CountDownCallback {
        void onCountDownFinish();

        void onTick(long millisUntilFinished);
    }
}
