/*
 * Runs a splash material on a provided image view and skip label, with a per-second countdown and
 * click tracking. attach must come first because it sets the views, listener and skip text once.
 * showMaterial then records the material, logs an exposure and loads its image. The countdown
 * starts once the image is ready and pushes the remaining seconds to the listener and the label.
 * Image and skip taps read the seconds left, stop the countdown, log a click and notify the
 * listener. materialShown and remainingSeconds are shared between these paths, and cancelCountDown
 * resets both.
 */
package com.taobao.global.splash.splash.ui

import android.content.Context
import app.utils.BootUtils
import splash.launch.SplashViews
import app.biz.feature.tracking.page.util.MessageTrackUtils
import app.tracking.page.service.TrackingService
import com.taobao.global.splash.splash.db.MaterialVO
import android.graphics.drawable.AnimatedImageDrawable
import com.taobao.tmoversea.android.R
import com.tmall.falsework.servicehub.ServiceHub
import app.image.loader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NavitabSplashImageView {

    private var skipText: String = ""
    private lateinit var materialVO: MaterialVO
    private lateinit var splashViewHolder: SplashViews
    private var listener: Listener? = null
    /**
     * Set by showMaterial and cleared by cancelCountDown, so a second material is accepted only
     * after a cancel.
     */
    private var materialShown = false
    /**
     * Whole seconds left. The countdown loop decrements it, and cancelCountDown resets it to 0.
     */
    private var remainingSeconds = 0L
    /**
     * Makes attach one-shot; later calls are ignored even with a different listener or holder.
     */
    private var started = false
    private var countDownJob: Job? = null
    /**
     * Uses the Main dispatcher, so countdown ticks update the label on the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Builds the parameters shared by exposure and both click events; isColdBoot is "1" or "0".
     */
    private fun buildTrackParams(
        materialId: String,
        leftTime: String,
        duration: String
    ): Map<String, String> {
        return HashMap<String, String>(4).apply {
            put("materialId", materialId)
            put("leftTime", leftTime)
            put("duration", duration)
            put("isColdBoot", if (BootUtils.isColdBoot()) "1" else "0")
        }
    }

    fun attach(
        context: Context,
        newListener: Listener?,
        holder: SplashViews
    ) {
        if (started) {
            return
        }
        started = true
        listener = newListener
        splashViewHolder = holder
        skipText = context.getString(R.string.splash_btn_skip)
        splashViewHolder.imageView?.setOnClickListener { handleLandClick() }
        splashViewHolder.textView?.setOnClickListener { handleSkipClick() }
    }

    private fun trackExposure(leftTime: Long) {
        val spm = MessageTrackUtils.getSpm("flash-screen", "flash-screen-Campaign")
        MessageTrackUtils.trackExpose(
            "flash-screen",
            spm,
            buildTrackParams(
                materialVO.materialId,
                leftTime.toString(),
                materialVO.duration.toString()
            )
        )
    }

    fun cancelCountDown() {
        // Because materialShown is cleared here, showMaterial can run again after a cancel.
        countDownJob?.takeIf { it.isActive }?.cancel()
        remainingSeconds = 0L
        materialShown = false
    }

    private fun handleLandClick() {
        // Read before cancelCountDown zeroes it, so the tracked and reported value is the time
        // actually left.
        val leftSeconds = remainingSeconds
        cancelCountDown()
        MessageTrackUtils.trackClick(
            "flash-screen",
            MessageTrackUtils.getSpm("flash-screen", "flash-screen-Campaign", "land"),
            buildTrackParams(
                materialVO.materialId,
                leftSeconds.toString(),
                materialVO.duration.toString()
            )
        )
        // Only the image tap sends this second click, through TrackingService with empty
        // parameters.
        MessageTrackUtils.getSpm("flash-screen", "0.0").also {
            ServiceHub.getService(TrackingService::class.java).trackSpmClick(it, emptyMap())
        }
        listener?.onLandClick()
    }

    private fun handleSkipClick() {
        val leftSeconds = remainingSeconds
        cancelCountDown()
        MessageTrackUtils.trackClick(
            "flash-screen",
            MessageTrackUtils.getSpm("flash-screen", "flash-screen-Campaign", "skip"),
            buildTrackParams(
                materialVO.materialId,
                leftSeconds.toString(),
                materialVO.duration.toString()
            )
        )
        // The listener receives milliseconds; for example, 3 seconds left is reported as 3000.
        listener?.onSkipClick(leftSeconds * 1000)
    }

    private fun updateCountDownText() {
        // The listener hears every value, including 0 and -1, but the label is written only for
        // positive values. For duration 3000 the listener gets 3, 2, 1, 0, -1 while the label
        // shows 3, 2, 1.
        listener?.onCountDown(remainingSeconds)
        if (remainingSeconds <= 0) {
            return
        }
        splashViewHolder.textView?.text = "$remainingSeconds $skipText"
    }

    private fun startCountDown() {
        // Cancels any earlier job so only one countdown runs.
        countDownJob?.takeIf { it.isActive }?.cancel()
        countDownJob = scope.launch {
            updateCountDownText()
            // Continues while the count is 0 or more, so the loop stops right after the decrement
            // to -1.
            while (isActive && !(remainingSeconds < 0)) {
                delay(1000L)
                remainingSeconds -= 1L
                updateCountDownText()
            }
        }
    }

    fun showMaterial(materialVO: MaterialVO): Boolean {
        if (materialShown) {
            return false
        }
        materialShown = true
        this.materialVO = materialVO
        trackExposure(0L)
        // Integer division: a duration of 3500 ms gives 3 seconds.
        remainingSeconds = materialVO.duration / 1000
        when {
            // A local resource takes precedence over the URL.
            !materialVO.resourceLocal.isNullOrEmpty() -> {
                val creator = ImageLoader.instance().load(materialVO.resourceLocal)
                creator.setSuccessListener {
                    val candidate = it.drawable
                    // The countdown starts only after the local image loads. A failed load reports
                    // 0 to the listener and starts no countdown.
                    if (candidate != null) {
                        splashViewHolder.imageView?.setImageDrawable(candidate)
                        (candidate as? AnimatedImageDrawable)?.let { it.repeatCount = 100 }
                        startCountDown()
                    }
                    false
                }
                creator.setFailListener {
                    listener?.onCountDown(0L)
                    false
                }
                creator.fetch()
            }
            !materialVO.resourceUrl.isNullOrEmpty() -> {
                // On the URL path the countdown starts at once, without waiting for the load, but
                // only when the image view exists.
                materialVO.isSynced = false
                splashViewHolder.imageView?.let {
                    ImageLoader.instance()
                        .load(materialVO.resourceUrl)
                        .into(it)
                    startCountDown()
                }
            }
            else -> {
                // Returns false here, yet materialShown stays true and the exposure has already
                // been logged, so later calls also return false until cancelCountDown.
                return false
            }
        }
        return true
    }

    /**
     * onCountDown receives seconds, which can be 0 or -1; onSkipClick receives milliseconds.
     */
    interface Listener {
        fun onCountDown(remainSecond: Long)
        fun onSkipClick(remainTime: Long)
        fun onLandClick()
    }
}
