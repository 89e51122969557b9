/*
 * Inflates the flash-sale layout into a data-binding view holder that shows a countdown in its
 * title text. When a view model is bound, the holder observes that model's remainTime LiveData. A
 * non-null value starts the countdown toward zero, and when the countdown finishes the view
 * model's page state is cleared. A null value shows the sold-out text instead. Observers of the
 * previously bound model are removed first, and the timer is cancelled on the lifecycle ON_DESTROY
 * event.
 */
package com.taobao.global.detail.components.flashsale

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe.runIfAllNotNull
import app.detail.price2.CountdownTextController
import app.ui.timer.TickCountDownTimer
import detail.binding.AbstractFlashSaleBinding
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

/**
 * Provider to create viewHolder for flash sale
 */
class FlashSaleProvider : ViewHolderCreator<FlashSaleProvider.FlashSaleViewHolder> {
    override fun createViewHolder(parent: ViewGroup): FlashSaleViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding: AbstractFlashSaleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_flash_sale, parent, false
        )
        return FlashSaleViewHolder(binding)
    }

    class FlashSaleViewHolder(private val binding: AbstractFlashSaleBinding) :
        DataBindingViewHolder<TmgFlashSaleViewModel>(binding) {
        /**
         * This is lazy, so the controller is only created the first time a countdown starts or the
         * holder is destroyed.
         */
        private val countDownHelper by lazy { CountdownTextController(binding.titleText) }

        override fun bindViewModel(model: TmgFlashSaleViewModel?) {
            // detach the observers of the previously bound view model
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.remainTime.removeObservers(owner)
            }

            binding.viewModel = model
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.remainTime.observe(owner, Observer {
                    if (it != null) {
                        countDownHelper.start(
                            it, 0,
                            object : TickCountDownTimer.TickListener {

                                override fun onFinish() {
                                    vm.clearPageState()
                                }

                                override fun onTick(tick: Long) {
                                    // do nothing
                                }

                            })
                    } else {
                        binding.titleText.setText(R.string.pdp_flash_sale_sold_out)
                    }
                })

            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            countDownHelper.cancelTimer()
        }
    }
}
