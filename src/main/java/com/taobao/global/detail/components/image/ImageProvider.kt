/*
 * Builds view holders for the image component by inflating its layout through data binding.
 * Binding a holder only assigns the image model to the binding, and a null model is passed through
 * unchanged.
 */
package com.taobao.global.detail.components.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.global.detail.components.image.ImageViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import detail.binding.ImageBaseBinding
import app.detail.adapter.ViewHolderCreator

class ImageProvider : ViewHolderCreator<ImageProvider.ImageViewHolder> {
    override fun createViewHolder(parent: ViewGroup): ImageViewHolder {
        // The view is not attached to parent at inflation, because the list adds the view itself.
        val binding: ImageBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_image, parent, false)
        return ImageViewHolder(binding)
    }

    class ImageViewHolder(val binding: ImageBaseBinding) :
        DataBindingViewHolder<ImageViewModel>(binding) {
        override fun bindViewModel(model: ImageViewModel?) {
            binding.model = model
        }
    }
}
