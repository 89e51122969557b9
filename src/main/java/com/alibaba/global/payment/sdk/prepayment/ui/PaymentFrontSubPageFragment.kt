/*
 * Shows a payment front sub page whose view model is fed by prefetched render bytes and request
 * params. newSubPageInstance stores params and version in the arguments and hands initData to
 * setRenderData, which must run before onCreateViewModel builds the CachedPaymentRepository from
 * it. After creation the view model is linked to engineViewModel, its title drives the page title,
 * and the back icon is re-shown on resume and on becoming visible.
 */
package com.alibaba.global.payment.sdk.prepayment.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.floor.status.CachedPaymentRepository
import app.floor.status.RenderApiConfig
import app.payment.viewmodel2.CustomPaymentPageFactory
import app.payment.viewmodel2.EnginePaymentPageViewModel
import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import com.bralelix.android.ktx.arch.lazyNone

/**
 * Payment front page sub page
 */
class PaymentFrontSubPageFragment : PaymentFrontBaseFragment() {

    private var renderData: ByteArray? = null
    /**
     * Lazy, so the cast runs only on first use, after viewModel exists; it throws if viewModel is
     * not an EnginePaymentPageViewModel.
     */
    private val frontPageViewModel by lazyNone {
        viewModel as EnginePaymentPageViewModel
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        frontPageViewModel.setEngineViewModel(engineViewModel)
    }

    fun setRenderData(data: ByteArray) {
        renderData = data
    }

    override fun onBindViewModels() {
        super.onBindViewModels()
        viewModel.title.observe(this) { title ->
            setTitle(title)
        }
    }

    override fun onCreateViewModel(): PaymentPageViewModel {
        val renderApiConfig = RenderApiConfig(apiConfig)
        val mtopPaymentRepo = CachedPaymentRepository(context, renderApiConfig, renderData)
        // The local copy gives let one stable value to read; with null params the LiveData is left
        // with no value.
        val params = params
        val liveDataParam = MutableLiveData<Map<String, String>>()
        params?.let {
            liveDataParam.value = it
        }
        return ViewModelProviders.of(
            this,
            CustomPaymentPageFactory(liveDataParam, mtopPaymentRepo)
        )[PaymentPageViewModel::class.java]
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showBackIcon()
        }
    }

    override fun onResume() {
        super.onResume()
        showBackIcon()
    }

    companion object {
        const val FRAGMENT_TAG = "PaymentFrontSubPageFragment"

        @JvmStatic
        fun newSubPageInstance(
            params: HashMap<String, String>,
            version: Int,
            initData: ByteArray?
        ) = PaymentFrontSubPageFragment().also {
            it.arguments = Bundle().apply {
                putSerializable("pay_params", params)
                putInt("version", version)
            }
            // Only non-null data is stored; with null, the repository receives null render data.
            initData?.run { it.setRenderData(initData) }
        }
    }
}
