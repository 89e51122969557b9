/*
 * Shows a list of payment floors in a full-width dialog with a transparent window that touches
 * outside and the back key do not close. newInstance stores the parent view model and the floor
 * list in fields, not in the arguments. onCreate dismisses at once when the list is null or empty,
 * and otherwise registers holder creators for three floor types. onViewCreated gives that registry
 * and the list to a PaymentFloorAdapter on the container view. An instance made without
 * setDataList has no list, so it closes in onCreate.
 */
package com.alibaba.global.payment.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.floor.model2.PaymentFloor
import app.registry.ComponentRegistry
import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import com.alibaba.global.payment.ui.viewholder.PaymentIdAuthFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyCardFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyOtpFloorViewHolder
import com.alibaba.global.payment.ui.widgets.PaymentLinearContainerView
import com.taobao.tmoversea.android.R
import payment.ui.adapter.PaymentFloorAdapter

class PaymentPopoverDialogFragment : PaymentDialogFragment() {

    private var viewModel: PaymentPageViewModel? = null

    private var mDataList: List<PaymentFloor>? = null

    companion object {
        const val FRAGMENT_TAG = "PaymentPopoverDialogFragment"
        fun newInstance(
            viewModel: PaymentPageViewModel,
            dataList: List<PaymentFloor>
        ): PaymentPopoverDialogFragment {
            return PaymentPopoverDialogFragment().apply {
                setParentViewModel(viewModel)
                setDataList(dataList)
                // The Bundle stays empty; the floors and the view model reach the fragment only
                // through the two setters above.
                arguments = Bundle()
            }
        }
    }

    fun setDataList(dataList: List<PaymentFloor>) {
        mDataList = dataList
    }

    private fun handleSetCurrentBackGroundTransparent(view: View?) {
        view ?: return
        view.setBackgroundColor(resources.getColor(android.R.color.transparent))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With both cancel paths off, the dialog closes only when code calls dismiss.
        dialog!!.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.apply {
                handleSetCurrentBackGroundTransparent(decorView)
                // Full screen width, with the height following the inflated content.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.GbPaymentAuthDialogTheme)
        // With nothing to show, the fragment dismisses and skips registering holder creators.
        if (mDataList == null || mDataList?.isEmpty() == true) {
            dismiss()
            return
        }

        // The keys are floor type names. The escaped dollar sign makes the literal key text, for
        // example native$verifyCard. This registry is passed to the adapter in onViewCreated to
        // pick a holder for each floor type.
        mViewHolderProvider.apply {
            register("native\$verifyCard", PaymentVerifyCardFloorViewHolder.creator)
            register("native\$verifyOtp", PaymentVerifyOtpFloorViewHolder.creator)
            register(
                "native\$idAuthentication",
                PaymentIdAuthFloorViewHolder.viewHolderCreator
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.payment_dig_frag_security_verify, container)
    }


    fun setParentViewModel(viewModel: PaymentPageViewModel) {
        this.viewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The initializer runs when the object is built, so the registry exists before onCreate fills
     * it, even though it is declared below.
     */
    private val mViewHolderProvider = ComponentRegistry()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<PaymentLinearContainerView>(R.id.ll_container)!!
            .apply {
                val adapter = PaymentFloorAdapter(activity, this, mViewHolderProvider)
                setAdapter(adapter)
                adapter.run {
                    setItems(mDataList)
                    resetContainer()
                }
            }

    }

}
