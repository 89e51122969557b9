/*
 * Runs a task on a Handler every interval milliseconds by posting itself with postDelayed and
 * posting again after each run. Nothing runs until start is called. stop clears pending posts, and
 * the status check in run keeps a post that still fires from doing work.
 */
package com.tmall.falsework.ui.banner.widget;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

public class HandlerTimerV2 implements Runnable {

    public Handler handler;
    public Runnable task;
    public long interval;
    /**
     * run does work only while RUNNING; construction sets WAITING.
     */
    public TimerStatus status;

    public HandlerTimerV2(long interval, Runnable task) {
        this(interval, task, new Handler(Looper.getMainLooper()));
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public HandlerTimerV2(long interval, Runnable task, Handler handler) {
        Logger.debug("homepage.HandlerTimer","create new timer, id="+ this.toString() );
        this.interval = interval;
        this.task = task;
        this.handler = handler;

        status = TimerStatus.WAITING;
    }


    public void start() {
        // Removing first keeps a single pending run when start is called repeatedly.
        handler.removeCallbacks(this);
        status = TimerStatus.RUNNING;
        handler.postDelayed(this, interval);
    }

    public void stop() {
        // removeCallbacksAndMessages(null) drops everything queued on this handler, not just this
        // timer's runs; the default constructor makes a handler of its own, so there only this
        // timer is affected.
        status = TimerStatus.STOPPED;
        // clear all messages.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void run() {
        if (status == TimerStatus.WAITING || status == TimerStatus.PAUSED) {
            return;
        }
        if (status == TimerStatus.STOPPED) {
            return;
        }

        // The task runs before rescheduling, so an exception thrown here ends the loop; onTick is
        // an empty hook called after each task.
        task.run();

        onTick();

        // remove self to avoid receive another run call here.
        handler.removeCallbacks(this);
        // A new value from setInterval applies from this post on.
        handler.postDelayed(this, interval);
    }

    public void onTick() {
    }

    public enum TimerStatus {
        WAITING(0, "Waiting"),
        RUNNING(1, "Running"),
        PAUSED(-1, "Paused"),
        STOPPED(-2, "Stopped");

        public final int code;
        public final String desc;

        TimerStatus(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        @Override
        public String toString() {
            return "TimerStatus{" +
                    "code=" + code +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

}
