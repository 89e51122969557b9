/*
 * Builds the product title row and keeps its text in step with the view model's title LiveData,
 * whose values pair the title text with a list of icon URLs. bindViewModel moves the observer from
 * the old model to the new one, and each emission goes to renderTitle. renderTitle either shows
 * plain text or loads every icon asynchronously into an image span placed before the title. The
 * renderToken counter, bumped by both methods, lets icon callbacks from an outdated render be
 * dropped.
 */
package com.taobao.global.detail.components.title

import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import app.detail.span.VerticalCenterImageSpan
import app.util.NullSafe.runIfAllNotNull
import app.detail.title.TitleDefaultViewModel
import detail.binding.ProductInfoBinding
import app.detail.track.DetailSpacing
import app.detail.track.DisplayUtil2
import app.detail.track.BitmapUtils2
import app.image.loader.ImageLoader
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class TitleProvider : ViewHolderCreator<TitleProvider.TitleViewHolder> {
    override fun createViewHolder(parent: ViewGroup): TitleViewHolder {
        val binding = DataBindingUtil.inflate<ProductInfoBinding>(LayoutInflater.from(parent.context), R.layout.detail_component_title, parent, false)
        return TitleViewHolder(binding)
    }


    class TitleViewHolder(private val binding: ProductInfoBinding) : DataBindingViewHolder<TitleDefaultViewModel>(binding) {
        /**
         * Generation counter: each icon callback compares the value it captured with this field
         * and does nothing once a newer bind or render has happened.
         */
        private var renderToken = 0
        /**
         * Order matters here: observers are removed while binding.viewModel still holds the
         * previous model, before it is replaced. Otherwise a recycled holder would keep reacting
         * to an earlier item's title.
         */
        override fun bindViewModel(titleViewModel: TitleDefaultViewModel?) {

            //clear old livedata,incase duplicate observe.
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { viewModel, owner ->
                viewModel.title.removeObservers(owner)
            }

            renderToken++
            binding.viewModel = titleViewModel
            binding.layoutConfig = DetailSpacing
            //observe new livedata
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { viewModel, owner ->
                viewModel.title.observe(owner, Observer {
                    renderTitle(it?.first, it?.second)
                })
            }
        }

        private fun renderTitle(title: String?, iconList: List<String>?) {
            val token = ++renderToken
            if (iconList.isNullOrEmpty()) {
                binding.titleView.text = title
            } else {
                val context = itemView.context
                val imageHeight = DisplayUtil2.dpToPx(context, 15f)
                val builder = StringBuilder()
                //0 as holder
                for (index in iconList.indices) {
                    // Each icon takes two characters, '0' and a space, so icon i's placeholder
                    // sits at index 2*i. With two icons and the title Shoe, the text is "0 0
                    // Shoe".
                    builder.append("0 ")
                }
                builder.append(title)
                val spannable = SpannableString(builder)
                iconList.forEachIndexed { index, item ->
                    val imageResultCallback = ImageLoader.getInstance().load(item)
                    imageResultCallback.onSuccess {
                        if (token != renderToken) return@onSuccess true
                        val bitmapDrawable = it?.drawable
                        val bitmap: Bitmap? = bitmapDrawable?.bitmap
                        if (bitmap != null) {
                            val resizeBmp = BitmapUtils2.scaleBitmap(bitmap, imageHeight)
                            val imgSpan = VerticalCenterImageSpan(context, resizeBmp, 1)
                            // Covers only the '0' of this icon's slot, for index 1 the range [2,
                            // 3). Spans from earlier successes stay on the same spannable, so the
                            // label shows every icon received so far.
                            spannable.setSpan(imgSpan, 2 * index, 2 * index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            binding.titleView.text = spannable
                        } else {
                            binding.titleView.text = title
                        }
                        true
                    }
                    imageResultCallback.setFailListener {
                        if (token != renderToken) return@setFailListener true
                        // A failed icon falls back to the plain title, but a later success from
                        // the same render sets the spannable again.
                        binding.titleView.text = title
                        true
                    }
                    imageResultCallback.start()
                }
            }
        }

    }


}
