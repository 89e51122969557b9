package com.alibaba.global.payment.sdk.viewmodel

import android.graphics.Rect
import android.view.View
import app.common.item.Floor
import app.floor.model2.PaymentFloor
import app.payment.util.PaymentLog
import com.alibaba.global.floorcontainer.support.ViewHolderFactory

abstract class ViewHolder(view: View) : ViewHolderFactory.Holder<PaymentFloor>(view) {
    var viewModel: PaymentFloor? = null

    final override fun bind(viewModel: Floor?) {
        PaymentLog.logInfo("ViewHolder", "bind holder: $this viewModel: $viewModel")
        // Clear the back-reference from the floor this holder showed before, so a recycled holder
        // is not still attached to its old floor.
        this.viewModel?.bindViewHolder(null)
        // Callers must pass a PaymentFloor; this cast throws on null or on any other Floor type.
        this.viewModel = viewModel as PaymentFloor
        this.viewModel?.bindViewHolder(this)
        onBindViewModel(viewModel)
    }

    final override fun onVisibleChanged(visible: Boolean, visibleRect: Rect?) {
        super.onVisibleChanged(visible, visibleRect)
        PaymentLog.logInfo(
            "ViewHolder",
            "onVisibleChanged attached: $visible, visibleRect: $visibleRect"
        )
    }

    abstract override fun onBindViewModel(paymentFloor: PaymentFloor)
    fun attachHolder(holder: ViewHolder) {
        PaymentLog.logInfo(
            "ViewHolder",
            "onViewAttachedToWindow holder: $holder"
        )
        // Attach and detach only change the floor's back-reference. viewModel stays set, so a
        // holder that is attached again is bound to the same floor.
        holder.viewModel?.bindViewHolder(holder)
    }

    fun detachHolder(holder: ViewHolder) {
        PaymentLog.logInfo(
            "ViewHolder",
            "onViewDetachedFromWindow holder: $holder"
        )
        holder.viewModel?.bindViewHolder(null)
    }


    override fun toString(): String {
        val builder =
            StringBuilder(javaClass.simpleName + "{" + Integer.toHexString(hashCode()) + " mViewModel=" + viewModel)
        builder.append("}")
        return builder.toString()
    }
}
