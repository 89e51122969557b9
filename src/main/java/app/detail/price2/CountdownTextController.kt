/*
 * Drives a TextView that counts down to a sale's start or end. start picks a row of format strings
 * by state and runs a TickCountDownTimer with one-second steps. Each tick or finish is first
 * forwarded to an optional outside listener, then updateText rebuilds the label with the day count
 * and time in bold. A formatting failure, or the finish, cancels the timer and drops that
 * listener.
 */
package app.detail.price2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import app.ui.timer.TickCountDownTimer
import com.taobao.tmoversea.android.R
import java.util.concurrent.TimeUnit

class CountdownTextController(private val textView: TextView) : TickCountDownTimer.TickListener {

    private var timer: TickCountDownTimer? = null
    private var tickListener: TickCountDownTimer.TickListener? = null

    private var timeOnlyFormat = ""
    private var oneDayFormat = ""
    private var manyDaysFormat = ""

    /**
     * Returns "99+" above 99 days, the plain number for 1 to 99, and null for zero or negative
     * counts.
     */
    fun formatDayCount(days: Long): String? {
        if (days > 99) return "99+"
        if (days > 0L) return days.toString()
        return null
    }

    /**
     * Takes hours within a day, minutes within an hour and seconds within a minute. For example,
     * 90061000 ms gives "01:01:01", with the whole day left to formatDayCount.
     */
    fun formatCountdown(millis: Long): String? {
        val hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        try {
            return String.format("%1\$02d:%2\$02d:%3\$02d", hours, minutes, seconds)
        } catch (e: Throwable) {
            return null
        }
    }

    private fun resolveString(id: Int) = textView.resources.getString(id)

    fun start(millisUntilFinished: Long?, state: Int?,tickListener: TickCountDownTimer.TickListener?) {
        cancelTimer()

        val finishTime = millisUntilFinished ?: 0L
        if (finishTime > 0L) {
            // State 0 picks the first row of formats; any other value, null included, picks the
            // second.
            val index = if (state == 0) 0 else 1

            timeOnlyFormat = resolveString(formats[index][0])
            oneDayFormat = resolveString(formats[index][1])
            manyDaysFormat = resolveString(formats[index][2])

            timer = TickCountDownTimer(finishTime, 1000L, this)
            timer?.start()
        }

        // This is set after cancelTimer, which clears it, so the new listener survives the reset.
        this.tickListener = tickListener
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null

        tickListener = null
    }

    override fun onTick(millis: Long) {
        tickListener?.onTick(millis)
        if (!updateText(millis)) cancelTimer()
    }

    override fun onFinish() {
        tickListener?.onFinish()
        updateText(0L)
        cancelTimer()
    }

    fun updateText(millis: Long): Boolean {
        // format
        val dayCount = TimeUnit.MILLISECONDS.toDays(millis)
        val days = formatDayCount(dayCount)
        val countdown = formatCountdown(millis)
        if (countdown.isNullOrEmpty()) {
            textView.text = null
            return false
        }

        // get the text
        var text: String? = null
        // More than one day uses the many-days string, exactly one day the one-day string, and
        // less than a day only the time. Before start loads the formats they are empty, so the
        // text is empty and false is returned.
        try { text = when {
            dayCount > 1L -> String.format(manyDaysFormat, days, countdown)
            dayCount == 1L -> String.format(oneDayFormat, days, countdown)
            else -> String.format(timeOnlyFormat, countdown)
        } } catch (e: Throwable) {
            textView.text = null
            return false
        }
        if (text.isNullOrEmpty()) {
            textView.text = null
            return false
        }

        // set
        val spannableString = SpannableString(text)
        if (!days.isNullOrEmpty()) {
            // Bolds the first place the day string appears in the text.
            val startDay = text.indexOf(days)
            if (startDay >= 0) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), startDay, startDay + days.length, 0)
            }
        }
        val length = text.length
        // Bolds the last countdown.length characters, which cover the time only when the format
        // ends with it.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), length - countdown.length, length, 0)
        textView.text = spannableString
        return true
    }

    companion object {
        /**
         * Rows are by sale state and columns are time only, one day and many days; the last two
         * columns share one string.
         */
        private val formats = arrayOf(
            // before end sell
            arrayOf(
                    R.string.pdp_end_after_day,
                    R.string.pdp_end_after_day_and_time,
                    R.string.pdp_end_after_day_and_time
            ),
            // before start sell
            arrayOf(
                    R.string.pdp_start_sell_in_day,
                    R.string.pdp_start_sell_in_day_and_time,
                    R.string.pdp_start_sell_in_day_and_time
            )
        )
    }

}
