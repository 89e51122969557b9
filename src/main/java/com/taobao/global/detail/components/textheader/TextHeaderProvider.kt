/*
 * Creates and binds view holders for a text header row. The header layout is inflated into an
 * ItemBaseBinding. Each bind sets the TextFloorViewModel through setItemModel, then gives the root
 * equal left and right padding from DetailSpacing.spacing19.
 */
package com.taobao.global.detail.components.textheader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import floor.text.TextFloorViewModel
import detail.binding.ItemBaseBinding
import app.detail.track.DetailSpacing
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import kotlin.math.roundToInt

class TextHeaderProvider : ViewHolderCreator<TextHeaderProvider.TextHeaderViewHolder> {
    override fun createViewHolder(parent: ViewGroup): TextHeaderViewHolder {
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        val binding: ItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_text_header,
            parent,
            false,
        )
        return TextHeaderViewHolder(binding)
    }

    class TextHeaderViewHolder(val binding: ItemBaseBinding) :
        DataBindingViewHolder<TextFloorViewModel>(binding) {
        override fun bindViewModel(viewModel: TextFloorViewModel?) {
            binding.setItemModel(viewModel)

            // Top and bottom are read back from the root, so each bind changes only the sides.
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
