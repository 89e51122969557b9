/*
 * Builds view holders for the disclaimer component. The layout is inflated through data binding,
 * and each bind passes the disclaimer model, which may be null, and the shared DetailSpacing
 * object to the binding.
 */
package com.taobao.global.detail.components.disclaimer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import detail.binding.DisclaimerBinding
import app.detail.track.DetailSpacing
import app.detail.adapter.ViewHolderCreator

class DisclaimerProvider :
    ViewHolderCreator<DisclaimerProvider.DisclaimerViewHolder> {
    override fun createViewHolder(parent: ViewGroup): DisclaimerViewHolder {
        // The view is inflated with attachToRoot false, which leaves the list to add the holder's
        // view to parent.
        val binding: DisclaimerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_discliamer, parent, false)
        return DisclaimerViewHolder(binding)
    }

    class DisclaimerViewHolder(val binding: DisclaimerBinding) :
        DataBindingViewHolder<TmgDisclaimerViewModel>(binding) {
        override fun bindViewModel(model: TmgDisclaimerViewModel?) {
            binding.setDisclaimerModel(model)
            binding.setLayoutConfig(DetailSpacing)

        }
    }
}
