/*
 * Shows a countdown in a text view driven by main-thread Handler messages: what 0 counts toward
 * startTime and what 1 counts toward endTime. refreshState picks the phase from currentTime, sets
 * remainingTime and the label, and posts the first message. Each message then ticks remainingTime
 * down and reposts itself. When remainingTime reaches zero, currentTime jumps to the phase
 * boundary and refreshState moves on. Pending ticks are dropped on detach and restarted on attach.
 */
package com.alibaba.android.halo.global.trade.cart.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.cart.util.NetworkUtils;

public class CountDownView extends AppCompatTextView {
    public long currentTime;
    public long endTime;
    public Context context;
    public long remainingTime;
    public boolean running = true;
    public long startTime;
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (running) {
                if (remainingTime > 0) {
                    tick(i);
                } else {
                    // When phase 0 ends, currentTime is set to startTime, so refreshState falls
                    // through to the endTime phase, or to the final text if startTime is not
                    // before endTime.
                    if (i == 0) {
                        currentTime = startTime;
                    } else {
                        currentTime = endTime;
                    }
                    refreshState();
                }
            }
        }
    };

    /**
     * -1 means no tick was pending at detach; 0 or 1 names the phase to restart.
     */
    private int pausedWhat = -1;

    public CountDownView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedWhat >= 0) {
            // The restart is sent without delay, so one tick fires at once and the count resumes
            // from the remainingTime held at detach.
            timerHandler.sendEmptyMessage(pausedWhat);
            pausedWhat = -1;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timerHandler.hasMessages(0)) {
            pausedWhat = 0;
        } else if (timerHandler.hasMessages(1)) {
            pausedWhat = 1;
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void getCurrentTime() {
        NetworkUtils.fetchTimestamp(new NetworkUtils.TimestampCallback() {});
    }

    // Counts down by a minute while more than five minutes remain, otherwise by a second
    public final void tick(int what) {
        // Example: with 360000 ms left, a tick drops it by 60000 to 300000. That value is not
        // above 300000, so later ticks take 1000 ms each.
        int subTime = (remainingTime > 300000) ? 60000 : 1000;
        remainingTime -= subTime;
        Log.d("CountDownView", "\u5012\u8ba1\u65f6: " + what + "\u5269\u4f59\u65f6\u95f4:" + remainingTime);
        this.timerHandler.sendEmptyMessageDelayed(what, (long) subTime);
    }

    public final void refreshState() {
        // currentTime, startTime and endTime must be set before this runs. They share
        // remainingTime's unit, milliseconds, because their differences are spent as Handler
        // delays.
        if (currentTime < startTime) {
            remainingTime = startTime - currentTime;
            setText("\u63ea\u5212\u7b97" + NetworkUtils.formatTime(startTime, "MM\u6708dd\u65e5HH:mm") + "\u5373\u5c06\u5f00\u59cb");
            timerHandler.sendEmptyMessage(0);
        } else if (currentTime >= endTime) {
            setText("\u63ea\u5212\u7b97\u5012\u8ba1\u65f6结束");
        } else {
            remainingTime = endTime - currentTime;
            setText("\u63ea\u5212\u7b97" + NetworkUtils.formatTime(endTime, "MM\u6708dd\u65e5HH:mm") + "结束");
            timerHandler.sendEmptyMessage(1);
        }
    }
}
