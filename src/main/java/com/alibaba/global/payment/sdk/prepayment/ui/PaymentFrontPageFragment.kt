/*
 * The first page in the container. It builds its PaymentPageModel from the engine's shared
 * repository when one exists. It opens a sub-page by hiding itself and adding
 * PaymentFrontSubPageFragment on the back stack. Whenever it becomes visible again, it hides the
 * back icon and resets the title.
 */
package com.alibaba.global.payment.sdk.prepayment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.payment.viewmodel.PaymentViewModel
import app.payment.viewmodel2.PaymentPageModel
import app.payment.viewmodel2.PaymentPageViewModelFactory
import app.floor.status.RenderApiConfig
import com.taobao.tmoversea.android.R

class PaymentFrontPageFragment : PaymentFrontBaseFragment() {

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs when a popped sub-page reveals this page again, because navToSubPage only hid
        // it.
        if(hidden.not()){
            hideBackIcon()
            setTitle(getString(R.string.payment_cashier_page_title))
        }
    }

    /**
     * This manager is the container's child manager, so the back-stack entry is popped by the
     * container's back button and back key.
     */
    override fun navToSubPage(mainBytes: ByteArray?) {
        fragmentManager?.let {
            // The tag check stops a second sub-page from being added while one is already present.
            if (it.findFragmentByTag(PaymentFrontSubPageFragment::class.simpleName) == null) {
                val subFragment = PaymentFrontSubPageFragment.newSubPageInstance(
                    params, 2, mainBytes
                )


                val beginTransaction = it.beginTransaction()
                beginTransaction.hide(this)
                beginTransaction.add(R.id.dialog_content, subFragment, subFragment::class.simpleName)
                beginTransaction.addToBackStack(subFragment::class.simpleName)
                beginTransaction.commit()
            }
        }
    }

    override fun onBindViewModels() {
        super.onBindViewModels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        hideBackIcon()
        setTitle(getString(R.string.payment_cashier_page_title))
    }

    override fun onCreateViewModel(): PaymentPageModel {
        // When the engine has no repository, a new PaymentViewModel is built for this page alone.
        val repository = engineViewModel.getRepository() ?: PaymentViewModel(
            context,
            RenderApiConfig(2)
        )
        // The LiveData gets a value only when params is non-null. Otherwise it starts out empty.
        val mutableLiveData = MutableLiveData<Map<String, String>>().apply {
            params?.let {
                value = it
            }
        }
        // The model is scoped to this fragment. The factory is used only the first time; later
        // calls return the same instance.
        return ViewModelProviders.of(
            this,
            PaymentPageViewModelFactory(mutableLiveData, repository)
        )
            .get(PaymentPageModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_frag_front_page, null)
    }
}
