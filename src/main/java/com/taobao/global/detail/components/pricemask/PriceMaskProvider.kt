/*
 * Builds and binds the price mask list item, whose first text line shows a countdown. The provider
 * inflates the layout into a holder. bindViewModel moves the countdown LiveData observer from the
 * previously bound model to the new one. Each countdown change restarts the controller, and when
 * the countdown finishes, the model's event is triggered. No layout measurement follows the bind.
 */
package com.taobao.global.detail.components.pricemask

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import app.detail.price2.CountdownTextController
import app.ui.timer.TickCountDownTimer
import detail.pricemask.PriceMaskSignViewModel
import detail.binding.PriceItemBaseBinding
import com.alibaba.global.detail.components.common.CountdownInfoModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class PriceMaskProvider : ViewHolderCreator<PriceMaskProvider.PriceMaskViewHolder> {
    override fun createViewHolder(parent: ViewGroup): PriceMaskViewHolder {
        val binding: PriceItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_price_mask, parent, false
        )
        return PriceMaskViewHolder(binding)
    }

    class PriceMaskViewHolder(private val binding: PriceItemBaseBinding) : DataBindingViewHolder<PriceMaskSignViewModel>(binding) {

        /**
         * Built once per holder on textFirst and reused for every model bound to it.
         */
        private var countdown: CountdownTextController =
            CountdownTextController(binding.textFirst)

        override fun bindViewModel(item: PriceMaskSignViewModel?) {
            // A null item leaves the earlier model and its observer bound.
            if (item == null) return
            // Detach the previously bound model's countdown observers before rebinding
            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.countdownModel.removeObservers(owner)
            }
            binding.viewModel = item
            // Reads the model back from the binding, so the observer attaches to the one just
            // assigned.
            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.countdownModel.observe(owner, object : Observer<CountdownInfoModel?> {
                    override fun onChanged(t: CountdownInfoModel?) {
                        // No countdown type is passed here, only the remaining time from the
                        // emission, which is null when the emission is null.
                        countdown.start(t?.getRemainTime(), null, object : TickCountDownTimer.TickListener {
                            override fun onTick(time: Long) {
                            }

                            override fun onFinish() {
                                // Fires on the model captured when the observer was registered.
                                vm.triggerEvent()
                            }
                        })
                    }

                })
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Cancels the countdown timer when an ON_DESTROY event reaches this holder.
            countdown.cancelTimer()
        }
    }
}
