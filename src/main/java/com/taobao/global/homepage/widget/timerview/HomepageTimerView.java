package com.taobao.global.homepage.widget.timerview;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The flash sale countdown: shows the start tips of a sale that has not begun, else the time left
 * as HH:MM:SS, counted down once a second on its own handler thread until it reaches zero.
 */
public class HomepageTimerView extends AppCompatTextView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread handlerThread;
    private Handler tickHandler;
    /** Remaining milliseconds at {@link #baseTime}; negative when no countdown runs. */
    private long remaining = -1L;
    private long baseTime;
    /** Shown once the countdown reaches zero; nothing when empty. */
    private String endTips;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            final long left = timeLeft();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setText(left == 0L && !TextUtils.isEmpty(endTips) ? endTips : format(left));
                }
            });
            final Handler handler = tickHandler;
            if (left > 0 && handler != null) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public HomepageTimerView(Context context) {
        super(context);
    }

    public HomepageTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param startTips   shown instead of a countdown when notStarted is set
     * @param endTips     shown when the countdown has reached zero (nothing when empty)
     * @param notStarted  the sale has not begun
     * @param remainingMs time left in milliseconds
     */
    public void setTimerData(String startTips, String endTips, boolean notStarted, long remainingMs) {
        if (notStarted) {
            remaining = -1L;
            stopTicking();
            setText(startTips);
            return;
        }
        this.endTips = endTips;
        remaining = Math.max(0L, remainingMs);
        baseTime = SystemClock.elapsedRealtime();
        if (remaining == 0L && !TextUtils.isEmpty(endTips)) {
            setText(endTips);
            return;
        }
        setText(format(remaining));
        startTicking();
    }

    /** Starts the thread that drives the countdown (again after {@link #onViewDetached()}). */
    public void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("homepage-timer");
            handlerThread.start();
            tickHandler = new Handler(handlerThread.getLooper());
        }
        startTicking();
    }

    /** Stops the countdown and its thread. */
    public void onViewDetached() {
        stopTicking();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
            tickHandler = null;
        }
    }

    private void startTicking() {
        if (tickHandler != null && remaining > 0) {
            tickHandler.removeCallbacks(tick);
            tickHandler.postDelayed(tick, 1000L);
        }
    }

    private void stopTicking() {
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tick);
        }
    }

    private long timeLeft() {
        return Math.max(0L, remaining - (SystemClock.elapsedRealtime() - baseTime));
    }

    static String format(long ms) {
        long seconds = ms / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
