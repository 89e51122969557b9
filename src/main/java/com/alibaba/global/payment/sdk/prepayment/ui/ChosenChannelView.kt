/*
 * A horizontal row that shows the chosen payment channel's title, icon and promotion notice,
 * redrawn from a LiveData of ChosenChannelComponent. Tapping the row opens
 * PaymentFrontContainerFragment as a bottom dialog. The view is also its own LifecycleOwner and
 * copies into its registry any lifecycle event it observes. setupWithViewModel needs the view's
 * context to be a LifecycleOwner, and opening the dialog needs that context to be a
 * FragmentActivity.
 */
package com.alibaba.global.payment.sdk.prepayment.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.payment.component.ChosenChannelComponent
import com.taobao.tmoversea.android.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class ChosenChannelView(context: Context) : LinearLayout(context), LifecycleOwner, LifecycleObserver {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Events reach this method only after the view is registered as an observer of another
     * lifecycle. From then on the registry follows that owner's state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    init {
        View.inflate(context, R.layout.payment_chosen_channel_view, this)
        // The registry starts out INITIALIZED and stays there until onAny forwards an event.
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED)
    }

    /**
     * This does nothing when the context is not a FragmentActivity or no fragment has the tag.
     * runCatching swallows any exception from the lookup or from dismiss.
     */
    fun dismissFrontContainer() {
        runCatching {
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                (it.findFragmentByTag("PaymentFrontContainerFragment") as? PaymentFrontContainerFragment)?.dismiss()
            }
        }
    }

    fun showFrontContainer() {
        runCatching {
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                // An open container is dismissed first, so a second tap does not stack a second
                // dialog with the same tag.
                dismissFrontContainer()
                PaymentFrontContainerFragment().show(it, "PaymentFrontContainerFragment")
            }
        }
    }

    fun updateView(chosenChannelVM: ChosenChannelComponent) {
        val params = chosenChannelVM.getParams()
        // A "foldTitle" key in params takes priority over the component's own title and icon.
        // Values are cast to String, so a value of any other type throws ClassCastException here.
        // When "foldIcon" is absent, the icon keeps the visibility it had after the previous
        // update.
        if (!params.isNullOrEmpty() && params.containsKey("foldTitle")) {
            params["foldTitle"]?.let {
                findViewById<TextView>(R.id.title)!!.text = it as String
            }
            params["foldIcon"]?.let {
                findViewById<TUrlImageView>(R.id.icon)!!.setImageUrl(it as String)
                findViewById<TUrlImageView>(R.id.icon)!!.visibility = View.VISIBLE
            }
        } else {
            chosenChannelVM.title?.let { findViewById<TextView>(R.id.title)!!.text = it }
            // A blank icon is made INVISIBLE rather than GONE, so the title keeps its position.
            if (chosenChannelVM.icon.isNullOrBlank()) {
                findViewById<TUrlImageView>(R.id.icon)!!.visibility = View.INVISIBLE
            } else {
                findViewById<TUrlImageView>(R.id.icon)!!.visibility = View.VISIBLE
                findViewById<TUrlImageView>(R.id.icon)!!.setImageUrl(chosenChannelVM.icon)
            }
        }
        // This fallback also covers a "foldTitle" key that maps to null, because that case leaves
        // the title as it was.
        if (findViewById<TextView>(R.id.title)!!.text.isNullOrBlank()) {
            findViewById<TextView>(R.id.title)!!.text = "請選擇支付方式"
        }

        // With no promotion, the notice view is left untouched. With a promotion whose text is
        // empty, the notice is hidden.
        chosenChannelVM.promotion?.let {
            it.text.takeIf { t -> !TextUtils.isEmpty(t) }?.let { text ->
                findViewById<TextView>(R.id.noticeView)!!.text = text
                it.textColor?.let { colorText ->
                    try {
                        // If the colour string fails to parse, the exception is swallowed and the
                        // previous colour stays.
                        findViewById<TextView>(R.id.noticeView)!!.setTextColor(Color.parseColor(colorText))
                    } catch (e: Throwable) {
                    }
                }
                it.textSize?.let { size ->
                    try {
                        // The size is applied through setTextSize(float), which uses sp units. Any
                        // failure in the conversion is ignored.
                        findViewById<TextView>(R.id.noticeView)!!.textSize = size.toFloat()
                    } catch (e: Throwable) {
                    }
                }
                findViewById<TextView>(R.id.noticeView)!!.visibility = View.VISIBLE
            } ?: run {
                findViewById<TextView>(R.id.noticeView)!!.visibility = View.GONE
            }
        }
    }

    fun setupWithViewModel(vmLiveData: LiveData<ChosenChannelComponent>?) {
        // removeObservers(owner) drops every observer that the activity registered on this
        // LiveData, not only this view's. Clearing first stops repeated calls from redrawing the
        // view more than once per change. A null LiveData skips both steps, and only the click
        // listener is set.
        vmLiveData?.removeObservers(context as LifecycleOwner)

        vmLiveData?.observe(context as LifecycleOwner, Observer {
            it?.let { vm -> updateView(vm) }
            Unit
        })

        findViewById<LinearLayout>(R.id.chosen_channel_container)!!.setOnClickListener {
            it.isEnabled = false
            showFrontContainer()
            it.isEnabled = true
        }
    }
}
