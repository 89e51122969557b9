/*
 * Renders the title-atmosphere row, whose label follows the title LiveData of a
 * TitleAtmosphereViewModel; its values pair the title text with icon URLs. bindViewModel detaches
 * the observer from the previously bound shareModel, stores the new model and DetailSpacing in the
 * binding, then observes the new title. Each emission reaches renderTitle. Without icons the label
 * gets the plain text. Otherwise one placeholder per icon precedes the title, and each icon,
 * loaded asynchronously, replaces its placeholder with an image span.
 */
package com.taobao.global.detail.components.titleatmosphere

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
import app.detail.titleatmosphere.TitleAtmosphereViewModel
import detail.binding.ShareBindingBase
import app.detail.track.DetailSpacing
import app.detail.track.DisplayUtil2
import app.detail.track.BitmapUtils2
import app.image.loader.ImageLoader
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class TitleAtmosphereProvider : ViewHolderCreator<TitleAtmosphereProvider.TitleViewHolder> {
    override fun createViewHolder(parent: ViewGroup): TitleViewHolder {
        val binding = DataBindingUtil.inflate<ShareBindingBase>(LayoutInflater.from(parent.context), R.layout.detail_component_title_atmosphere, parent, false)
        return TitleViewHolder(binding)
    }


    class TitleViewHolder(private val binding: ShareBindingBase) : DataBindingViewHolder<TitleAtmosphereViewModel>(binding) {
        // Bumped on every bind and render; icon callbacks from an older render are ignored.
        private var renderToken = 0
        /**
         * Observers are removed before binding.shareModel is reassigned, so the call still reaches
         * the old model. Reversing the order would leave the old title observed, and a recycled
         * holder would render two items.
         */
        override fun bindViewModel(titleViewModel: TitleAtmosphereViewModel?) {

            //clear old livedata,incase duplicate observe.
            runIfAllNotNull(binding.shareModel, lifecycleOwner) { shareModel, owner ->
                shareModel.title.removeObservers(owner)
            }

            renderToken++
            binding.shareModel = titleViewModel
            binding.itemModel = DetailSpacing
            //observe new livedata
            runIfAllNotNull(binding.shareModel, lifecycleOwner) { shareModel, owner ->
                shareModel.title.observe(owner, Observer {
                    // The first element of the pair is the title text and the second is the icon
                    // URL list, either of which may be null.
                    renderTitle(it?.first, it?.second)
                })
            }
        }

        private fun renderTitle(title: String?, iconList: List<String>?) {
            // Each render takes a new token, so callbacks started by a previous render or bind
            // fail the comparison below and are ignored.
            val token = ++renderToken
            if (iconList.isNullOrEmpty()) {
                binding.label.text = title
            } else {
                val context = itemView.context
                val imageHeight = DisplayUtil2.dpToPx(context, 15f)
                val builder = StringBuilder()
                //0 as holder
                for (index in iconList.indices) {
                    // Two characters per icon put icon i's placeholder '0' at index 2*i. For three
                    // icons and the title Bag, the text is "0 0 0 Bag".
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
                            // Replaces just that '0', for index 2 the range [4, 5). Spans set by
                            // other icons stay, because all icons share one spannable.
                            spannable.setSpan(imgSpan, 2 * index, 2 * index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Reassigned on every success, so the label updates each time an icon
                            // arrives, whatever order the loads finish in.
                            binding.label.text = spannable
                        } else {
                            binding.label.text = title
                        }
                        true
                    }
                    imageResultCallback.setFailListener {
                        if (token != renderToken) return@setFailListener true
                        // A failure or a missing bitmap shows the plain title. A later success
                        // from the same render restores the spannable with the spans set so far.
                        binding.label.text = title
                        true
                    }
                    imageResultCallback.start()
                }
            }
        }

    }


}
