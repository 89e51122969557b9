/*
 * Binds a PaymentFloor to a reusable view holder and keeps the floor's link back to its holder in
 * step. bindModel unlinks the floor the holder showed before, stores and links the new one, then
 * passes it to the subclass through onBindViewModel. attachHolder and detachHolder relink or
 * unlink a holder's floor as its view enters or leaves the window.
 */
package com.alibaba.global.payment.sdk.viewmodel

import android.graphics.Rect
import android.view.View
import app.common.item.Floor
import app.floor.model2.PaymentFloor
import app.payment.util.PaymentLog
import com.alibaba.global.floorcontainer.support.ViewHolderFactory

abstract class ViewHolder<T : PaymentFloor>(view: View) : ViewHolderFactory.Holder<T>(view) {
    @JvmField
    var viewModel: T? = null

    final override fun bindModel(viewModel: T?) {
        PaymentLog.logInfo("ViewHolder", "bind holder: $this viewModel: $viewModel")
        // Unlinking the old floor first stops a reused holder from staying linked to a floor it no
        // longer shows.
        this.viewModel?.bindViewHolder(null)
        // The floor must be present; a null floor throws.
        this.viewModel = viewModel!!
        this.viewModel?.bindViewHolder(this)
        // The subclass gets the floor only after it has been linked to this holder.
        onBindViewModel(viewModel)
    }

    final override fun onVisibleChanged(visible: Boolean, visibleRect: Rect?) {
        super.onVisibleChanged(visible, visibleRect)
        PaymentLog.logInfo(
            "ViewHolder",
            "onVisibleChanged attached: $visible, visibleRect: $visibleRect"
        )
    }

    abstract fun onBindViewModel(paymentFloor: T)
    /**
     * Works on the holder passed in, not on this one; a holder with no floor yet is left alone.
     */
    fun attachHolder(holder: ViewHolder<*>) {
        PaymentLog.logInfo(
            "ViewHolder",
            "onViewAttachedToWindow holder: $holder"
        )
        holder.viewModel?.bindViewHolder(holder)
    }

    fun detachHolder(holder: ViewHolder<*>) {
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
