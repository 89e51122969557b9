/*
 * Shows a payment sub-page whose view model reads from a CachedPaymentRepository built with render
 * bytes handed to the fragment. newSubPageInstance puts the params and version in the arguments
 * bundle but stores the bytes directly on the instance, so setRenderData has to run before
 * onCreateViewModel. The view model's title is observed to set the screen title.
 */
package com.alibaba.global.payment.sdk.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.floor.status.CachedPaymentPageFactory
import app.floor.status.CachedPaymentRepository
import app.floor.status.RenderApiConfig

class PaymentSubPageFragment: PaymentFragment() {
    /**
     * Stays null when no bytes were given; it is then passed as null to the repository.
     */
    private var renderData: ByteArray? = null
    fun setRenderData(data: ByteArray) {
        renderData = data
    }
    override fun onCreateViewModel(): PaymentPageViewModel {
        val cachedRepository = CachedPaymentRepository(context, RenderApiConfig(apiConfig), renderData)
        // The LiveData gets a value only when params is non-null; otherwise it starts empty.
        return ViewModelProviders.of(this, CachedPaymentPageFactory(MutableLiveData<Map<String, String>>().apply {
            params?.let { value = it }
        }, cachedRepository)).get(PaymentPageViewModel::class.java)
    }
    override fun onBindViewModels() {
        super.onBindViewModels()
        viewModel.title.observe(this, Observer {
            setTitle(it)
        })
    }
    companion object {
        const val FRAGMENT_TAG = "PaymentSubPageFragment"
        @JvmStatic
        fun newSubPageInstance(params: HashMap<String, String>, version: Int, renderData: ByteArray?): PaymentSubPageFragment {
            val fragment = PaymentSubPageFragment()
            val bundle = Bundle()
            bundle.putSerializable("pay_params", params)
            bundle.putInt("version", version)
            fragment.arguments = bundle
            // The bytes are kept on the instance rather than in the bundle, so they are not part
            // of the fragment's arguments.
            renderData?.let {
                fragment.setRenderData(it)
            }
            return fragment
        }
    }
}
