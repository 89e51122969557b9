/*
 * Runs the cashier payment page inside a floor container, rendering each floor or component class
 * with a registered view holder and reacting to events from a PaymentPageViewModel. onCreate
 * copies the "pay_params" argument into params and resolves apiConfig. onViewCreated then builds
 * the view model, registers view holders, binds the container and subscribes to the view model's
 * streams. Channel, submit and edit events call a view model fetch method and observe the LiveData
 * it returns. handleNetworkState toggles the loading and failed views and posts data back to the
 * view model only on success, while byte results open a stacked PaymentSubPageFragment.
 */
package com.alibaba.global.payment.sdk.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.data.event.EventObserver
import app.common.resource.NetworkState
import app.api.config.ApiConfig
import app.floor.model2.CashierNoticeComponent
import app.floor.model2.DescriptionFloor
import app.floor.model2.HtmlDescriptionFloor
import app.floor.model2.OrderSummaryFloor
import app.floor.model2.PayButtonComponent
import app.floor.model2.PaymentChannelFloor
import app.floor.model2.PaymentChannelGroupFloor
import app.floor.model2.PaymentChannelListFloor
import app.floor.model2.PaymentFloor
import app.floor.model2.PlaceOrderResultComponent
import app.floor.model2.SelectListComponent
import app.floor.model2.VerifyCardComponent
import app.floor.model2.VerifyOtpComponent
import app.floor.status.DefaultPaymentPageFactory
import app.floor.status.RenderApiConfig
import com.alibaba.global.payment.ui.viewmodel.TwPaymentAddCardViewModel
import com.alibaba.global.payment.ui.viewmodel.TwPaymentIdAuthViewModel
import payment.nav.PaymentNav
import app.ui.toolbar.ToolbarProvider

import com.alibaba.global.floorcontainer.support.ViewHolderFactory
import com.alibaba.global.floorcontainer.vo.Status
import com.alibaba.global.payment.ui.fragments.PaymentBaseFragment
import com.alibaba.global.payment.ui.fragments.PaymentPopoverDialogFragment
import com.alibaba.global.payment.ui.pojo.ErrorInfo
import com.alibaba.global.payment.ui.viewholder.PaymentAddCardFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentCashierNoticeViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentChannelFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentChannelListFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentDescFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentDescriptionFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentHtmlDescriptionFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentIdAuthFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentOrderSummaryFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentPayButtonFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentPlaceOrderResultActionFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentSubChannelListFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyCardFloorViewHolder
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyOtpFloorViewHolder
import com.taobao.tmoversea.android.R

import com.alibaba.global.floorcontainer.widget.FloorContainerView
import com.alibaba.global.payment.ui.widgets.PaymentFailedView

open class PaymentFragment : PaymentBaseFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws, so subclass hooks that touch it must
     * run after that point.
     */
    lateinit var viewModel: PaymentPageViewModel

    /**
     * Filled in onCreate from the "pay_params" argument with "page" forced to "CASHIER", then
     * handed to the view model factory and to every sub page.
     */
    var params: HashMap<String, String> = HashMap()
    /**
     * Stays 1 unless onCreate finds a "version" entry in params or in the arguments; it feeds both
     * RenderApiConfig and sub pages.
     */
    var apiConfig: Int = 1 // version

    /**
     * Holds only the most recently shown popover, which is dismissed when page loading starts or
     * when hidePopoverDialog is called.
     */
    private var popoverDialogFragment: PaymentPopoverDialogFragment? = null

    /**
     * Looked up on each access through requireView, so it throws if used before the view exists or
     * after it is destroyed.
     */
    private val fl_failed_view: PaymentFailedView get() = requireView().findViewById<PaymentFailedView>(R.id.fl_failed_view)!!
    private val floor_container: FloorContainerView get() = requireView().findViewById<FloorContainerView>(R.id.floor_container)!!

    /**
     * ViewModelProviders returns the instance already stored for this fragment if one exists, so
     * the factory, repository and params snapshot only matter on first creation.
     */
    open fun onCreateViewModel(): PaymentPageViewModel {
        val apiConfig = onCreateApiConfig()
        val repository = PaymentRepository(context, apiConfig)
        return ViewModelProviders.of(this, DefaultPaymentPageFactory(MutableLiveData<Map<String, String>>().apply { value = params }, repository)).get(PaymentPageViewModel::class.java)
    }

    /**
     * Keys are model classes, two of them view model types rather than floors; overriding
     * subclasses can add or replace entries before onViewCreated attaches the factory to the
     * container.
     */
    open fun onRegisterViewHolder(vhFactory: ViewHolderFactory) {
        vhFactory.register(CashierNoticeComponent::class.java, PaymentCashierNoticeViewHolder.Factory())
        vhFactory.register(PaymentChannelListFloor::class.java, PaymentChannelListFloorViewHolder.Factory())
        vhFactory.register(PaymentChannelGroupFloor::class.java, PaymentDescFloorViewHolder.Factory())
        vhFactory.register(PaymentChannelFloor::class.java, PaymentChannelFloorViewHolder.Factory())
        vhFactory.register(OrderSummaryFloor::class.java, PaymentOrderSummaryFloorViewHolder.Factory())
        vhFactory.register(PayButtonComponent::class.java, PaymentPayButtonFloorViewHolder.Factory())
        vhFactory.register(TwPaymentIdAuthViewModel::class.java, PaymentIdAuthFloorViewHolder.IdAuthFloorCreator())
        vhFactory.register(HtmlDescriptionFloor::class.java, PaymentHtmlDescriptionFloorViewHolder.HtmlDescriptionFloorCreator())
        vhFactory.register(PlaceOrderResultComponent::class.java, PaymentPlaceOrderResultActionFloorViewHolder.Factory())
        vhFactory.register(TwPaymentAddCardViewModel::class.java, PaymentAddCardFloorViewHolder.HolderFactory())
        vhFactory.register(DescriptionFloor::class.java, PaymentDescriptionFloorViewHolder.Factory())
        vhFactory.register(SelectListComponent::class.java, PaymentSubChannelListFloorViewHolder.Factory())
        vhFactory.register(VerifyCardComponent::class.java, PaymentVerifyCardFloorViewHolder.CardFloorViewHolderFactory())
        vhFactory.register(VerifyOtpComponent::class.java, PaymentVerifyOtpFloorViewHolder.OtpFloorViewHolderFactory())
    }

    open fun onBindViewModels() {
        // All observers use the fragment itself as lifecycle owner and route each event into the
        // private helpers below.
        viewModel.selectedChannel.observe(this, EventObserver { group ->
            selectPaymentChannel(group)
        })

        viewModel.submitEvent.observe(this, EventObserver { group ->
            submit(group)
        })

        viewModel.refreshEvent.observe(this, EventObserver {
            viewModel.refresh()
        })

        viewModel.asyncCall.observe(this, EventObserver { group ->
            asyncCall(group)
        })

        viewModel.pageEvent.observe(this, EventObserver { group ->
            asyncSubPage(group)
        })
        viewModel.editEvent.observe(this, EventObserver { editComponent ->
            asyncSubPage(editComponent)
        })
        // Only the first PlaceOrderResultComponent in the list triggers navigation; a null or
        // non-matching list does nothing.
        viewModel.action.observe(this, EventObserver { componentList ->
            componentList?.filterIsInstance<PlaceOrderResultComponent>()?.firstOrNull()?.apply { navToResult(this) }
        })
        // Only PaymentFloor items reach the dialog; each event creates a new dialog and overwrites
        // the stored reference.
        viewModel.popover.observe(this, EventObserver { componentList ->
            componentList?.apply {
                val floorList = filterIsInstance<PaymentFloor>()
                popoverDialogFragment = PaymentPopoverDialogFragment.newInstance(viewModel, floorList)
                val fm = (activity as FragmentActivity).supportFragmentManager
                popoverDialogFragment?.show(fm, "PaymentPopoverDialogFragment")
            }
        })
        viewModel.messages.observe(this, EventObserver { message ->
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        })
        viewModel.pageLoading.observe(this, Observer {
            // A true value dismisses any popover before showing loading; false or null hides
            // loading.
            if (it == true) {
                popoverDialogFragment?.dismissAllowingStateLoss()
                showLoadingView()
            } else hideLoadingView()
        })

        // The failed view appears only when the flag is true and the view model's state has a
        // value, whose msg becomes the error text.
        viewModel.pageError.observe(this, Observer {
            val networkState = viewModel.state.value
            if (it == true && networkState != null){
                val errorInfo = ErrorInfo()
                errorInfo.errMsg = networkState.msg
                showFailedView(errorInfo)
            }
        })


    }

    /**
     * Opens redirectUrl and then finishes the host activity, so this page does not stay in the
     * back stack.
     */
    private fun navToResult(floor: PlaceOrderResultComponent) {
        val url = floor.redirectUrl
        PaymentNav.create(activity).navigateTo(url)
        activity?.finish()
    }

    private fun asyncCall(group: PaymentFloor) {
        // fetchPayment may return null, in which case nothing is observed; data is posted only
        // once handleNetworkState sees success.
        viewModel.fetchPayment(group)?.observe(this, Observer { bundleResource ->
            handleNetworkState(bundleResource?.state) {
                viewModel.postData(bundleResource?.data)
            }
        })
    }

    private fun selectPaymentChannel(group: PaymentFloor) {
        // A channel floor whose type is "link" in any letter case, e.g. "LINK", loads a sub page;
        // every other floor goes through asyncCall.
        if (group is PaymentChannelFloor && "link".equals(group.type, true)) {
            asyncSubPage(group)
        } else {
            asyncCall(group)
        }
    }

    private fun asyncSubPage(group: PaymentFloor) {
        // The result is a pair: a non-null first value is rendered on this page, otherwise the
        // second value's bytes (possibly null) open a sub page.
        viewModel.fetchPaymentWithBytes(group)?.observe(this, Observer { bundleResource ->
            handleNetworkState(bundleResource?.state) {
                if (bundleResource?.data?.first != null) {
                    viewModel.postData(bundleResource.data?.first)
                } else navToSubPage(bundleResource?.data?.second)
            }
        })
    }

    private fun submit(group: PaymentFloor) {
        // On error handleNetworkState reports it first, and then the floor is asked to roll back
        // its pending change.
        viewModel.submit(group).observe(this, Observer {
            handleNetworkState(it?.state) {
                viewModel.postData(it?.data?.ultronData)
            }
            if (it?.state?.isError == true) {
                group.rollBack()
            }
        })
    }

    /**
     * Updates the loading and failed views for [networkState] and runs [onLoaded] once it is loaded.
     */
    private fun handleNetworkState(networkState: NetworkState?, handleLoading: Boolean = true, onLoaded: () -> Unit) {
        // Every caller in this class keeps the default of true.
        if (handleLoading) {
            when (networkState?.status) {
                Status.RUNNING -> showLoadingView()
                Status.SUCCESS, Status.ERROR -> hideLoadingView()
                else -> {
                }
            }
        }
        // FailedViewException errors replace the page with the failed view; any other error with a
        // non-empty message shows a toast, and errors with empty messages are silent.
        if (networkState != null && networkState.isError) {
            if (networkState.error is FailedViewException) {
                val errorInfo = ErrorInfo()
                errorInfo.errMsg = networkState.msg
                showFailedView(errorInfo)
                hideLoadingView()
            } else if (!TextUtils.isEmpty(networkState.msg)) {
                Toast.makeText(context, networkState.msg, Toast.LENGTH_LONG).show()
            }
        }
        // onLoaded runs only when the state equals NetworkState.success, never for RUNNING or
        // ERROR.
        if (networkState == NetworkState.success) {
            hideLoadingView()
            onLoaded()
        }
    }

    /**
     * Called from onCreateViewModel, so it sees the apiConfig resolved in onCreate.
     */
    open fun onCreateApiConfig(): ApiConfig {
        return RenderApiConfig(apiConfig)
    }

    /**
     * The title is set only when the host context implements ToolbarProvider and the title is
     * non-empty; null or empty titles are ignored.
     */
    open fun setTitle(title: String?) {
        val context = context
        if (context is ToolbarProvider && !TextUtils.isEmpty(title)) {
            context.toolbar?.title = title
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_frag_channel_list, null)
    }

    /**
     * The tag lookup makes repeated calls a no-op while a sub page is attached. This fragment is
     * hidden, the sub page is added to content_frame in the host layout, and the back stack entry
     * lets the back button restore this page.
     */
    open fun navToSubPage(bytes: ByteArray?) {
        activity?.apply {
            val fm = supportFragmentManager
            if (fm != null) {
                if (fm.findFragmentByTag("PaymentSubChannelListFragment") == null) {
                    val fragment = PaymentSubPageFragment.newSubPageInstance(this@PaymentFragment.params, apiConfig, bytes)
                    fm.beginTransaction()
                            .hide(this@PaymentFragment)
                            .add(R.id.content_frame, fragment, "PaymentSubChannelListFragment")
                            .addToBackStack("PaymentSubPageFragment")
                            .commit()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    open fun onViewModelCreated() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Only a HashMap argument is copied, and its entries are assumed to be strings.
            val payParams = arguments.getSerializable("pay_params")
            if (payParams is HashMap<*, *>) {
                params.putAll(payParams as Map<out String, String>)
                params["page"] = "CASHIER"
            }
            // A string "version" in params wins, e.g. "2" gives 2, and a non-numeric string makes
            // toInt throw. Otherwise the int argument "version" is used, falling back to the
            // current value of 1.
            apiConfig = params[KEY_API_CONFIG_VERSION]?.toInt() ?: arguments.getInt(KEY_API_CONFIG_VERSION, apiConfig)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * errMsg from the caller becomes the failed view's title text.
     */
    override fun showFailedView(errorInfo: ErrorInfo) {
        fl_failed_view.visibility = View.VISIBLE
        fl_failed_view.setTitleText(errorInfo.errMsg)
    }

    override fun hideFailedView() {
        fl_failed_view.visibility = View.GONE
    }

    fun hidePopoverDialog() {
        // Uses plain dismiss, unlike the state-loss-tolerant dismiss used when loading starts.
        popoverDialogFragment?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the view model must exist before onViewModelCreated and the container
        // binding. View holders are registered before the factory is added as a delegate, and
        // observers are bound last so events arrive once the container is ready.
        viewModel = onCreateViewModel()
        onViewModelCreated()
        val vhFactory = ViewHolderFactory.create(floor_container)
        onRegisterViewHolder(vhFactory)
        lifecycle.addObserver(floor_container)
        floor_container.addDelegate(vhFactory)
        floor_container.viewModel = viewModel
        onBindViewModels()
    }

    companion object {
        /**
         * The same key is read from both the params map and the fragment arguments.
         */
        const val KEY_API_CONFIG_VERSION = "version"
    }
}
