/*
 * Builds and binds the price atmosphere list item, whose title text shows a countdown.
 * createViewHolder inflates the data-binding layout into a holder. bindViewModel swaps the bound
 * model and moves the countdown LiveData observer from the old model to the new one. It then
 * schedules a one-time measurement that sizes the item and its icon.
 */
package com.taobao.global.detail.components.priceatmosphere

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import app.detail.price2.CountdownTextController
import app.ui.timer.TickCountDownTimer
import detail.binding.PriceAtmosphereBinding
import com.alibaba.global.detail.components.common.CountdownInfoModel
import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class PriceAtmosphereProvider :
    ViewHolderCreator<PriceAtmosphereProvider.PriceAtmosphereViewHolder> {

    override fun createViewHolder(parent: ViewGroup): PriceAtmosphereViewHolder {
        // Inflated with attachToParent false because the RecyclerView attaches item views itself.
        val binding: PriceAtmosphereBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_price_atmosphere, parent, false
        )
        return PriceAtmosphereViewHolder(binding)
    }


    class PriceAtmosphereViewHolder(private val binding: PriceAtmosphereBinding) : DataBindingViewHolder<PriceAtmosphereViewModel>(binding) {

        /**
         * One controller per holder, reused across every bind and always drawing into the title
         * text.
         */
        private val countdown: CountdownTextController =
            CountdownTextController(binding.titleText)

        override fun bindViewModel(item: PriceAtmosphereViewModel?) {
            // A null item leaves the previous model and its observer in place.
            if (item == null) return

            // Detach the previously bound model's countdown observers before rebinding
            NullSafe.runIfAllNotNull(binding.model, lifecycleOwner) { vm, owner ->
                vm.countdownModel.removeObservers(owner)
            }
            binding.model = item
            // Reads binding.model back after the assignment, so the observer goes on the model
            // just bound.
            NullSafe.runIfAllNotNull(binding.model, lifecycleOwner) { vm, owner ->
                vm.countdownModel.observe(owner, object : Observer<CountdownInfoModel?> {
                    override fun onChanged(t: CountdownInfoModel?) {
                        // Each emission restarts the countdown from its remaining time, with the
                        // type narrowed to Int; a null emission passes null for both.
                        countdown.start(
                            t?.getRemainTime(), t?.type?.toInt(),
                            object : TickCountDownTimer.TickListener {
                                override fun onTick(time: Long) {
                                }

                                override fun onFinish() {
                                    // Calls the model captured when the observer was registered.
                                    vm.triggerEvent()
                                }

                            }
                        )
                    }
                })
            }
            adjustLayoutOnGlobalLayout()
        }

        // After the first layout, grows the item to fit the image or the price texts
        // and sets the image's aspect ratio from the item's width and that height.
        fun adjustLayoutOnGlobalLayout() {
            itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Unregisters itself first, so the measurement runs once per bind rather than
                    // on every later layout pass.
                    itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val itemHeight = itemView.measuredHeight
                    val itemWidth = itemView.measuredWidth
                    val imageHeight = binding.iconView.measuredHeight
                    val originalPriceHeight = binding.originalPriceText.height
                    val priceTextHeight = binding.priceText.height
                    // The larger of the icon and the two stacked price texts; for example, an icon
                    // of 100 and texts of 40 + 50 give 100.
                    val textGroupHeight = imageHeight.coerceAtLeast(originalPriceHeight + priceTextHeight)
                    // Only grows the item: an item 96 tall with a group of 100 becomes 100 tall,
                    // and a taller item keeps its height.
                    if (textGroupHeight >= itemHeight) {
                        (itemView.layoutParams as? RecyclerView.LayoutParams)?.height = textGroupHeight
                        itemView.requestLayout()
                    }
                    (binding.iconView.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = ("${itemWidth * 1f / textGroupHeight}")
                    binding.iconView.requestLayout()
                }
            })
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Cancels the title countdown's timer when an ON_DESTROY event reaches this holder.
            countdown.cancelTimer()
        }
    }
}
