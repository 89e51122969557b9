/*
 * Builds the view holder for shop promotions: a RecyclerView backed by one PromotionAdapter, with
 * spacing on each side of every item and a touch listener that turns finger-up into a click on the
 * list. bindViewModel moves observation from the old model's adapterData to the new one and pushes
 * each emitted pair into the adapter. attachLifecycleOwner moves the scroll text's lifecycle
 * observer to the new owner. It also sets the owner that bindViewModel later observes with.
 */
package com.taobao.global.detail.components.shoppromotion

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe.runIfAllNotNull
import detail.shop.promotion.PromotionAdapter
import detail.binding.ShopPromotionBaseBinding
import com.alibaba.global.detail.components.shoppromotion.ShopPromotionViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import kotlin.math.roundToInt

class ShopPromotionProvider : ViewHolderCreator<ShopPromotionProvider.ShopPromotionViewHolder> {

    override fun createViewHolder(parent: ViewGroup): ShopPromotionViewHolder {
        val binding: ShopPromotionBaseBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                                    R.layout.detail_component_shop_promotion, parent, false)
        return ShopPromotionViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    class ShopPromotionViewHolder(binding: ShopPromotionBaseBinding) :
        DataBindingViewHolder<ShopPromotionViewModel>(binding) {

        val binding = binding

        private val adapter: PromotionAdapter

        /**
         * Every ACTION_UP, including one that ends a scroll drag, triggers the RecyclerView's own
         * click handling. Returning false leaves the event to the RecyclerView, so scrolling and
         * item touches still work.
         */
        class TouchListener(private val recycler: RecyclerView) : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    recycler.performClick()
                }
                return false
            }
        }

        init {
            val recycler = binding.mRecycler
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Converts 3dp to pixels and rounds the result; at density 2.0 this is 6px.
                // Because it is applied on both sides of each item, neighbouring items end up 6dp
                // apart.
                private val spacing = itemView.resources.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, it.displayMetrics)
                }.roundToInt()

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            })

            // Created once per holder and reused across every later bindViewModel call.
            adapter = PromotionAdapter()
            recycler.adapter = adapter
            recycler.setOnTouchListener(TouchListener(recycler))
        }

        override fun bindViewModel(model: ShopPromotionViewModel?) {
            // Stop observing the previously bound view model
            runIfAllNotNull(binding.model, lifecycleOwner) { vm, owner -> vm.adapterData.removeObservers(owner) }
            binding.model = model
            // binding.model has just been set to model, so the observer is attached to the newly
            // bound model.
            runIfAllNotNull(binding.model, lifecycleOwner) { vm, owner ->
                vm.adapterData.observe(owner, Observer { pair ->
                    adapter.setImages(pair?.first, pair?.second ?: 0)
                })
            }
        }

        override fun attachLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
            // Move the scroll text observer from the old owner's lifecycle to the new one
            this.lifecycleOwner?.lifecycle?.removeObserver(binding.mScrollText)
            this.lifecycleOwner = lifecycleOwner
            this.lifecycleOwner?.lifecycle?.addObserver(binding.mScrollText)
        }
    }
}
