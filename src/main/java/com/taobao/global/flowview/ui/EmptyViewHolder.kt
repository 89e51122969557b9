/*
 * A view holder for IdentityDiffModel items that sets up no views and draws nothing when bound.
 */
package com.taobao.global.flowview.ui

import android.view.View
import app.flow.model.IdentityDiffModel
import com.taobao.global.flowview.ui.base.BaseViewHolder

class EmptyViewHolder(itemView: View) : BaseViewHolder<IdentityDiffModel>(itemView) {

    override fun initViews(itemView: View) {
    }

    override fun bindData(item: IdentityDiffModel?) {
    }
}
