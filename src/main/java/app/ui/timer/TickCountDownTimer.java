/*
 * Countdown timer that forwards ticks and finish to a weakly held listener. It cancels itself once
 * that listener has been collected, so the timer never keeps the listener alive.
 */
package app.ui.timer;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class TickCountDownTimer extends CountDownTimer {
    public final WeakReference<TickListener> listener;

    public TickCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onFinish() {
        TickListener l = listener.get();
        if (l == null) {
            this.cancel();
            return;
        }
        l.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TickListener l = listener.get();
        if (l == null) {
            this.cancel();
            return;
        }
        l.onTick(millisUntilFinished);
    }

    public interface TickListener {
        void onFinish();
        void onTick(long millis);
    }
}
