/*
 * Creates the promotion floor's view holder from a data-binding layout and keeps its right icon in
 * step with the bound view model. Each bind sets the model on the binding and then observes its
 * firstPromotionIcon. Every emitted value is loaded through ImageLoader, and the resulting bitmap
 * goes to applyTagBitmap. iconObserver and observedModel remember the current subscription so that
 * the next bind can detach it first.
 */
package com.taobao.global.detail.components.promotions

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.global.detail.components.promotions.PromotionsViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import app.detail.adapter.ViewHolderCreator
import app.detail.track.BitmapUtils2
import app.detail.track.DisplayUtils
import app.image.loader.ImageLoader
import detail.binding.PromotionsBinding
import detail.promotion.AlwaysAcceptPredicate

class PromotionsProvider : ViewHolderCreator<PromotionsProvider.PromotionViewHolder> {
    
    override fun createViewHolder(parent: ViewGroup): PromotionViewHolder {
        val binding = DataBindingUtil.inflate<PromotionsBinding>(LayoutInflater.from(parent.context), R.layout.detail_promotion_floor, parent, false)
        return PromotionViewHolder(binding)
    }
    
    class PromotionViewHolder(private val binding: PromotionsBinding) : DataBindingViewHolder<PromotionsViewModel>(binding) {
        
        /**
         * The observer registered on observedModel's firstPromotionIcon. Both fields are null
         * while nothing is observed.
         */
        private var iconObserver: Observer<String?>? = null
        private var observedModel: PromotionsViewModel? = null
        
        override fun bindViewModel(model: PromotionsViewModel?) {
            // Detaching the previous subscription first stops a recycled holder from reacting to
            // icon changes of a model it no longer shows. When lifecycleOwner is null, the method
            // returns after setting viewModel and leaves nothing observed.
            iconObserver?.let { observedModel?.firstPromotionIcon?.removeObserver(it) }
            iconObserver = null
            observedModel = null
            binding.viewModel = model
            val owner: LifecycleOwner = lifecycleOwner ?: return
            val observer = Observer<String?> {
                val request = ImageLoader.instance().load(it)
                request.setCallback {
                    // The identity check drops results that arrive after the holder was rebound to
                    // another model. The callback returns true in every case.
                    if (it != null && binding.viewModel === model) {
                        val drawable = it.drawable
                        if (drawable != null) {
                            val bitmap = drawable.bitmap
                            if (bitmap != null) {
                                applyTagBitmap(bitmap)
                            }
                        }
                    }
                    true
                }
                request.setFailListener(AlwaysAcceptPredicate)
                request.start()
            }
            model?.firstPromotionIcon?.observe(owner, observer)
            iconObserver = observer
            observedModel = model
        }
        
        private fun applyTagBitmap(bitmap: Bitmap){
            runCatching {
                // Returns from applyTagBitmap before dividing when either side is zero, because
                // the return inside the inline runCatching leaves the whole function.
                if (bitmap.height == 0 || bitmap.width == 0) {
                    return
                }
                // A 60x20 bitmap gives a ratio of 3.0, which is set as the dimensionRatio "3.0".
                // This only happens when rightIcon has ConstraintLayout params.
                val ratio = bitmap.width.toFloat() / bitmap.height
                val layoutParams = binding.rightIcon.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.apply {
                    dimensionRatio = ratio.toString()
                }
                // Shows the bitmap rounded with an 18dp radius, or unchanged if rounding yields
                // null. runCatching discards any exception.
                BitmapUtils2.roundBitmap(bitmap, DisplayUtils.dpToPx(18f).toInt())?.let { 
                    binding.rightIcon.setImageBitmap(it)
                } ?: binding.rightIcon.setImageBitmap(bitmap)
            }
        }
    }
}
