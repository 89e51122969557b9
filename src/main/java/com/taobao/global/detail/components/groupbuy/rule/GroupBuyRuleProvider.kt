/*
 * Supplies the view holder for the group-buy rules label: createViewHolder inflates the layout
 * through data binding without attaching it to the parent, and each bind just passes the view
 * model to the binding's model variable for the layout's expressions to render.
 */
package com.taobao.global.detail.components.groupbuy.rule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import detail.components.groupbuy.rule.GroupBuyRuleViewModel
import detail.binding.ModelBinding
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.taobao.tmoversea.android.R

class GroupBuyRuleProvider : ViewHolderCreator<GroupBuyRuleProvider.RulesViewHolder> {
    class RulesViewHolder constructor(val binding: ModelBinding) :
        ViewHolderFactory.Holder<GroupBuyRuleViewModel>(binding.root) {
        override fun bindViewModel(vm: GroupBuyRuleViewModel?) {
            // A null vm is assigned too, which clears the previous model.
            binding.model = vm
        }
    }

    override fun createViewHolder(parent: ViewGroup): RulesViewHolder {
        val binding: ModelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_groupbuy_rules_label, parent, false
        )
        return RulesViewHolder(binding)
    }
}
