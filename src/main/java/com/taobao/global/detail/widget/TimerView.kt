/*
 * A countdown view that inflates a layout with a title and separate hour, minute and second
 * fields, and refreshes them from a TickCountDownTimer that reports back to it as listener.
 * setTitleAndTime starts or cancels the countdown. startCountDown shows the full duration at once,
 * replaces any running timer and records an absolute deadline on the elapsed-realtime clock.
 * Detaching stops the timer but keeps the deadline, so reattaching restarts it with the remaining
 * time or finishes at once.
 */
package com.taobao.global.detail.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.taobao.tmoversea.android.R

import app.ui.timer.TickCountDownTimer
import app.util.Logger

import java.util.concurrent.TimeUnit

/**
 * 限时倒计时控件，支持24小时以上时间格式化
 */
class TimerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    TickCountDownTimer.TickListener {
    private var timeTextView: TextView? = null
    private var titleView: TextView? = null

    private var timerLayout: LinearLayout? = null

    private var hoursView: TextView? = null
    private var minutesView: TextView? = null
    private var secondsView: TextView? = null

    private var countDownTimer: TickCountDownTimer? = null
    private var title: String? = null
    /**
     * Elapsed-realtime milliseconds at which the countdown ends; 0 means none is pending.
     */
    private var deadline = 0L

    init {
        initViews()
    }

    fun initViews() {
        inflate(context, R.layout.detail_timer_view_layout, this)
        titleView = findViewById(R.id.timer_title)
        timeTextView = findViewById(R.id.timer_text)
        timerLayout = findViewById(R.id.timer_lin)
        hoursView = findViewById(R.id.timer_hours)
        minutesView = findViewById(R.id.timer_minutes)
        secondsView = findViewById(R.id.timer_seconds)
    }

    /**
     * 设置倒计时标题、时间
     */
    fun setTitleAndTime(title: String, endTime: Long) {
        this.title = title
        // A zero or negative time only cancels; the stored title is not shown until the display is
        // next refreshed.
        if (endTime > 0L) {
            startCountDown(endTime)
        } else {
            cancelCountDown()
        }
    }

    /**
     * 开始倒计时
     */
    fun startCountDown(endTime: Long) {
        setDisplayTimeUI(endTime)
        // Cancelling resets deadline to 0, so the new deadline must be set after this call.
        cancelCountDown()
        // endTime is a remaining duration, not a clock time: 90000 sets the deadline 90 s from
        // now.
        deadline = SystemClock.elapsedRealtime() + endTime
        countDownTimer = TickCountDownTimer(endTime, 1000, this)
        countDownTimer?.apply { start() }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        deadline = 0L
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This state arises only after a detach, which drops the timer but keeps the deadline.
        // Detached 10 s before the end and reattached 4 s later, left is 6000 and the countdown
        // restarts.
        if (countDownTimer == null && deadline > 0L) {
            val left = deadline - SystemClock.elapsedRealtime()
            if (left > 0L) startCountDown(left) else onFinish()
        }
    }

    override fun onDetachedFromWindow() {
        // deadline is left untouched here so onAttachedToWindow can resume.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * 每秒倒计时回调
     */
    override fun onTick(millisUntilFinished: Long) {
        setDisplayTimeUI(millisUntilFinished)
    }

    /**
     * 倒计时结束回调
     */
    override fun onFinish() {
        // Clearing the deadline keeps a later reattach from restarting; the fields then show
        // zeros.
        cancelCountDown()
        setDisplayTimeUI(0)
    }


    /**
     * 将时间格式化成x小时x分钟x秒
     */
    private fun setDisplayTimeUI(millis: Long) {
        // Any exception while formatting or updating the views is caught and logged rather than
        // thrown.
        val result = runCatching {
            //取当前秒数
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            //取当前分钟数
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
            //取当前24小时内的时数
            val hour = TimeUnit.MILLISECONDS.toHours(millis) -
                    TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis))
            //取当前24小时外的天数
            val days = TimeUnit.MILLISECONDS.toDays(millis)

            //隐藏timeTextView，显示分离样式
            timeTextView?.visibility = View.GONE
            timerLayout?.visibility = View.VISIBLE
            titleView?.text = this.title
            // Days are folded into hours: 93,784,000 ms is 1 day, 2 h, 3 min and 4 s, shown as 26,
            // 03 and 04.
            hoursView?.text = String.format("%02d", hour + days * 24)
            minutesView?.text = String.format("%02d", minutes)
            secondsView?.text = String.format("%02d", seconds)
        }
        if (result.isFailure) {
            // Logs the failure held in the runCatching result; the views keep whatever they last
            // showed.
            Logger.error("GroupBuy", "groupBuy time format error $result")
        }
    }
}
