/*
 * Creates and binds view holders for a text component. createViewHolder inflates the text layout
 * through data binding. Each bind hands the TextViewModel, which may be null, to the binding, then
 * sets equal left and right padding from DetailSpacing.spacing19 and keeps the layout's own top
 * and bottom padding.
 */
package com.taobao.global.detail.components.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import detail.binding.TextBinding
import app.detail.track.DetailSpacing
import com.alibaba.global.detail.components.text.TextViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import kotlin.math.roundToInt

class TextProvider : ViewHolderCreator<TextProvider.TextViewHolder> {
    override fun createViewHolder(parent: ViewGroup): TextViewHolder {
        val binding: TextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_text,
            parent,
            false,
        )
        return TextViewHolder(binding)
    }

    class TextViewHolder(val binding: TextBinding) :
        DataBindingViewHolder<TextViewModel>(binding) {
        override fun bindViewModel(viewModel: TextViewModel?) {
            binding.viewModel = viewModel

            // The padding is applied on every bind, so reused views get it too; roundToInt turns a
            // fractional spacing into whole pixels, e.g. 18.6 becomes 19.
            val horizontalPadding = DetailSpacing.spacing19.roundToInt()
            binding.root.setPadding(
                horizontalPadding,
                binding.root.paddingTop,
                horizontalPadding,
                binding.root.paddingBottom
            )
        }
    }
}
