/*
 * Inflates the invalid-prompt layout into a data-binding view holder and binds an
 * InvalidPromptViewModel to it. On each bind the model is set on the binding. If the model's
 * business data carries an exposure bean, a page event is sent with that bean's values.
 */
package com.taobao.global.detail.components.invalidprompt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import app.detail.invalidprompt.InvalidPromptViewModel
import detail.binding.ActionButtonBinding
import app.detail.track.ProductTracker
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class InvalidPromptProvider : ViewHolderCreator<InvalidPromptProvider.InvalidPromptViewHolder> {

    override fun createViewHolder(parent: ViewGroup): InvalidPromptViewHolder {
        val inflate = DataBindingUtil.inflate<ActionButtonBinding>(LayoutInflater.from(parent.context), R.layout.detail_component_invalid_prompt, parent, false)
        return InvalidPromptViewHolder(inflate)
    }

    class InvalidPromptViewHolder(val binding: ActionButtonBinding) : DataBindingViewHolder<InvalidPromptViewModel>(binding) {

        override fun bindViewModel(model: InvalidPromptViewModel?) {
            binding.actionItem = model
            val bizData = model?.data?.bizData
            val exposureBean = bizData?.exposureBean
            // The event is sent on every bind, so rebinding a recycled holder sends it again. A
            // null model or a missing bean sends nothing.
            if (exposureBean != null) {
                ProductTracker.sendWithPage("pdp", exposureBean.arg1, exposureBean.args)
            }
        }
    }
}
