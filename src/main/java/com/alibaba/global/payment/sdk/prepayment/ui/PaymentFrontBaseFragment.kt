/*
 * A base for pages shown inside PaymentFrontContainerFragment. It routes the page model's
 * selection, submit and refresh events into a submission whose result is handed to the
 * activity-scoped PaymentEngineViewModel. Title and back-icon changes are forwarded to the parent
 * container and are ignored when the page has a different parent.
 */
package com.alibaba.global.payment.sdk.prepayment.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.data.event.EventObserver
import app.common.resource.NetworkState
import app.payment.helper.AppContextHolder
import app.floor.model2.PaymentFloor
import com.alibaba.global.payment.sdk.prepayment.PaymentEngineViewModel
import com.alibaba.global.payment.sdk.ui.PaymentFragment
import com.bralelix.android.ktx.arch.lazyNone
import com.taobao.tmoversea.android.R

open class PaymentFrontBaseFragment : PaymentFragment() {

    /**
     * The model is scoped to the activity, so every page in the same activity shares it. It is
     * created on first access, which needs the fragment to be attached.
     */
    val engineViewModel by lazyNone {
        ViewModelProviders.of(requireActivity()).get(PaymentEngineViewModel::class.java)
    }

    override fun setTitle(title: String?) {
        (this.parentFragment as? PaymentFrontContainerFragment)?.apply {
            // A null or empty title falls back to the default cashier page title.
            if (title.isNullOrEmpty().not()) {
                setTitleText(title)
            } else {
                setTitleText(getString(R.string.payment_cashier_page_title))
            }
        }
    }

    override fun onBindViewModels() {
        super.onBindViewModels()
        // Each event is re-subscribed after clearing, so repeated binding does not trigger
        // submitSelected twice for one event.
        viewModel.selectedChannel.removeObservers(this)
        viewModel.selectedChannel.observe(this, EventObserver {
            submitSelected(it)
        })
        viewModel.submitEvent.removeObservers(this)
        viewModel.submitEvent.observe(this, EventObserver {
            submitSelected(it)
        })
        viewModel.refreshEvent.removeObservers(this)
        viewModel.refreshEvent.observe(this, EventObserver {
            submitRefresh()
        })
    }

    /**
     * A refresh closes any popover and clears the engine's params without submitting.
     */
    private fun submitRefresh() {
        hidePopoverDialog()
        engineViewModel.clearParams()
    }

    fun submitSelected(model: PaymentFloor) {
        hidePopoverDialog()

        // Each call observes a fresh LiveData. On an error state, the floor is rolled back and any
        // non-blank message is shown as a long toast. On success, the first part of the result is
        // posted as params and the second part is stored under the floor's methodCode.
        viewModel.submitSelected(model).observe(this, Observer {
            val shouldPop = it?.state?.isError ?: false
            if (shouldPop) {
                model.rollBack()
                it?.state?.msg.let { toast ->
                    if (toast.isNullOrBlank().not()) {
                        Toast.makeText(AppContextHolder.appContext, toast, Toast.LENGTH_LONG).show()
                            }

                    }
                }
                if (it?.state == NetworkState.success) {
                    val result = it.data
                    // 处理提交时采集数据的情况
                    model.fields?.getString("methodCode")?.let { methodCode ->
                        handleCollectedData(methodCode, result?.second)
                    }
                    engineViewModel.postParams(result?.first)
            }
        })
    }

    /**
     * A null data map is ignored, so nothing is stored for that methodCode.
     */
    private fun handleCollectedData(methodCode: String, data: Map<String, *>?) {
        data?.let {
            engineViewModel.putPaymentData(methodCode, it)
        }
    }
    fun showBackIcon(){
        (parentFragment as? PaymentFrontContainerFragment)?.showBackIcon()
    }

    fun hideBackIcon(){
        (parentFragment as? PaymentFrontContainerFragment)?.hideBackIcon()
    }
}
