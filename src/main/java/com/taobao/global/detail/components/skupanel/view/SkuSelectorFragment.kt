/*
 * Shows a floating dialog where the user picks SKU properties and a quantity, with a header
 * showing the price state and a row of bottom-bar actions. onAttach gets the activity-scoped
 * ProductDetailViewModel and a fragment-scoped SkuBottomBarViewModel, then registers observers
 * that drive the views. A new skuPanel value rebuilds the property panel and quantity view. A new
 * skuInfo value updates the header, the quantity view and the bottom-bar model. Bottom-bar clicks
 * reach BottomActionsUseCase only when every property is selected; otherwise a toast is shown.
 */
package com.taobao.global.detail.components.skupanel.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.detail.event.EventObserver
import app.detail.event.ObserverRegistry
import g.c.h.c.c.bottombar.PrimaryAction
import app.util.Logger
import app.util.NullSafe.runIfAllNotNull
import app.detail.DetailProvider
import detail.sku.panel.SkuChangeListener
import detail.sku.component.QuantityView
import detail.sku.component.SkuPanelView
import detail.binding.ItemBinding
import app.detail.track.ProductTracker
import app.detail.track.SnackbarHelper
import g.r.j.cart.callback.CartAddCallback
import app.ui.helper.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue
import com.alibaba.global.detail.ui.ProductDetailViewModel
import com.taobao.global.detail.components.skupanel.SkuBottomBarViewModel
import com.taobao.global.detail.ui.TmgProductDetailActivity
import com.taobao.global.detail.usercases.BottomActionsUseCase
import com.taobao.global.detail.widget.FloatingDialogFragment
import com.taobao.global.detail.widget.gallery.ImageVideoGallery2Activity
import com.taobao.tmoversea.android.R
import com.google.gson.JsonObject
import mtopsdk.mtop.domain.MtopResponse

/**
 * Implements SkuChangeListener so the SkuPanelView built in addSkuPropertyViews reports SKU
 * changes back to this fragment.
 */
class SkuSelectorFragment : FloatingDialogFragment(), SkuChangeListener {

    // region fields

    lateinit var viewModel: ProductDetailViewModel
        private set

    /**
     * Created in onAttach with this fragment as the ViewModelStoreOwner, unlike viewModel, which
     * is keyed to the host activity and shared with it.
     */
    lateinit var bottomVm: SkuBottomBarViewModel
        private set

    /**
     * Stays null until the first non-null skuPanel value, and is replaced by a new view each time
     * initView rebuilds the panel.
     */
    var quantityView : QuantityView? = null
        private set

    /**
     * Read from the arguments in onAttach, where an empty string becomes null before it is passed
     * to the item factory.
     */
    private var action: String? = null

    /**
     * Must be set by inflateView before actionsUseCase is first read, because the lazy initializer
     * captures it.
     */
    lateinit var snackBarContainer: View

    /**
     * A new SkuPanelView is created for every non-null panel model, so references to an older
     * instance go stale.
     */
    lateinit var propsContainer: SkuPanelView
        private set

    lateinit var skuPropertyContainer: ViewGroup
        private set

    private lateinit var infoHeader: SkuHeaderView

    lateinit var bottomActionsContainer: LinearLayout
        private set

    // endregion fields

    // region delegates and initialization

    private val actionsUseCase by lazy {
        // Built on the first bottom-bar click, so requireContext() and snackBarContainer are
        // resolved at that moment rather than at construction.
        object : BottomActionsUseCase(requireContext(), snackBarContainer, viewModel) {

            override fun addToCart(
                skuInfo: SkuInfo,
                quantity: Int,
                params: JsonObject?,
                userTrack: JsonObject?,
                callback: CartAddCallback?
            ) {
                // Passes super a callback of its own instead of the one it received. On success it
                // closes the dialog and reports on the host activity's screen; errors are not
                // handled here.
                super.addToCart(skuInfo, quantity, params, userTrack, object : CartAddCallback {
                    override fun onSuccess(result: MutableMap<String, Any>?) {
                        // Dismisses only while the fragment is still attached, since the cart
                        // response can arrive after the dialog is gone.
                        if (isAdded)
                            dismissAllowingStateLoss()
                        // The snackbar is anchored to the activity's coordinator because this
                        // dialog has just been dismissed.
                        val productActivity = activity as? TmgProductDetailActivity
                        val layout = productActivity?.binding?.coordinator
                        if (layout != null) {
                            SnackbarHelper.showSnackbar(layout, result?.get("msgInfo")?.toString(),
                                getStringRes(R.string.pdp_view_cart)) {
                                // The snackbar action opens the cart route through ARouter.
                                ARouter.getInstance().build("/trade/cart").navigation(this@SkuSelectorFragment.context)
                            }
                        }
                    }

                    override fun onError(response: MtopResponse?, responseCode: String?, message: String?) {}
                })
            }
        }
    }

    private fun addQuantityView() {
        val view = QuantityView(context).apply {
            setOnQuantityChangeListener(object : QuantityView.OnQuantityChangeListener {
                override fun onQuantityChanged(oldValue: Long, newValue: Long) {
                    // postValue applies the value later on the main thread, so
                    // viewModel.quantity.value may still hold the old quantity right after this
                    // call.
                    viewModel.quantity.postValue(newValue.toInt())
                    val sku = viewModel.skuInfo.value
                    if (sku != null) {
                        val price = sku.limitedAvailablePrice
                        if (price != null) {
                            // With a limited amount of 3, a new quantity of 4 binds the price as
                            // not applicable (false), while 3 binds it as applicable (true). This
                            // matches updateHeader's qty <= amount rule.
                            if (newValue > price.amount) {
                                infoHeader.bindPrice(sku, false)
                            } else {
                                infoHeader.bindPrice(sku, true)
                            }
                        }
                    }
                }

                override fun onQuantityDecreased() {}

                override fun onQuantityIncreased() {}
            })
        }
        quantityView = view
        // Copies the stored quantity into the freshly built view, so rebuilding the panel keeps
        // the user's chosen quantity.
        viewModel.quantity.value?.let {
            quantityView!!.setQuantity(it.toLong())
        }
        // Added after the property panel, so it sits below the properties.
        skuPropertyContainer.addView(view)
    }

    private fun addSkuPropertyViews(skuPanelModel: SkuPanelModel) {
        // Registers this fragment so that onSkuInfoChange receives the panel's SKU changes.
        propsContainer.skuChangeCallback = this
        propsContainer.setData(skuPanelModel)
        propsContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        skuPropertyContainer.addView(propsContainer)
    }

    // Keeps one action view per entry in the layout, then binds each entry to its view
    private fun bindActions(layout: LinearLayout, data: List<PrimaryAction>?) {
        // Example: with 2 children and 3 actions, one item is inflated. With 4 children and 2
        // actions, the first two are removed and the remaining ones are rebound from index 0.
        val newCount = data?.size ?: 0
        val oldCount = layout.childCount
        if (oldCount < newCount) {
            for (i in oldCount until newCount) {
                val binding: ItemBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.detail_bottom_bar_action_item_primary, layout, true)
                // Gives the item binding a lifecycle so LiveData expressions in the layout update.
                binding.lifecycleOwner = this
            }
        } else if (oldCount > newCount) {
            layout.removeViews(0, oldCount - newCount)
        }
        data?.forEachIndexed { index, primaryAction ->
            val child = layout.getChildAt(index)
            // Children that were not inflated through data binding have no binding and are
            // skipped.
            DataBindingUtil.getBinding<ItemBinding>(child)?.let {
                it.setItem(primaryAction)
                it.executePendingBindings()
            }
        }
    }

    private fun initView(skuPanelModel: SkuPanelModel?) {
        skuPanelModel?.also {
            // A null model leaves the current views untouched; a non-null one clears the container
            // and rebuilds everything.
            skuPropertyContainer.removeAllViews()
            propsContainer = SkuPanelView(requireContext())
            addSkuPropertyViews(it)
            addQuantityView()
        }
    }

    private fun observeViewModelData() {
        // Observers use the fragment as owner, so values are delivered only while it is at least
        // started.
        viewModel.skuPanel.observe(this, Observer<SkuPanelModel?> {
            initView(it)
        })
        viewModel.skuInfo.observe(this, Observer<SkuInfo> {
            updateHeader(it)
            quantityView?.setData(it)
            bottomVm.setSkuInfo(it)
        })
        viewModel.bottomBar.observe(this, Observer<BottomBarViewModel?> {
            // The remind-me and wishlist states are read at the moment the bottom bar changes, not
            // observed.
            bottomVm.updateBottomBarState(it?.data, viewModel.remindMeState, viewModel.inWishList)
        })
        bottomVm.actions.observe(this, Observer<List<PrimaryAction>> {
            bindActions(bottomActionsContainer, it)
        })
        bottomVm.itemClicks.observe(this, EventObserver { item: BottomBarDataModel.Item ->
            val enabled = viewModel.skuPanel.getDataNullable()?.isAllPropsSelected() ?: false
            if (enabled)
                actionsUseCase.handleItemClick(item, this@SkuSelectorFragment)
            else
                context?.let {
                    ToastHelper.showInfo(it, it.getString(R.string.pdp_sku_select_incomplete))
                }
        })
    }

    // called when sku-image is clicked
    private fun previewSkuImages() {
        context?.also { context ->
            viewModel.skuPanel.value?.infos?.let {
                // The selected skuId picks the gallery's starting image.
                val default = viewModel.skuId.value

                val images = mutableListOf<String>()
                var index = 0
                // The index i counts only SKUs that have an image. Example: infos [A without
                // image, B, C] with C selected gives images [B, C] and index 1.
                it.filter { sku: Any? -> (sku as SkuInfo).hasImage() }.forEachIndexed { i, s ->
                    s.image?.let { url ->
                        images.add(url)
                        if (default == s.skuId) index = i
                    }
                }
                // The gallery is not opened when no SKU has an image.
                if (images.isNotEmpty())
                    ImageVideoGallery2Activity.start(context, images, index)
            }
        }
    }

    private fun updateHeader(skuInfo: SkuInfo?) {
        // Stays false when there is no limited price or no quantity yet.
        var valid = false
        val price = skuInfo?.limitedAvailablePrice
        if(price != null) {
            // Example: with a limited amount of 5, a quantity of 5 gives true and a quantity of 6
            // gives false.
            runIfAllNotNull(price, viewModel.quantity.value) { limited, qty ->
                valid = qty <= limited.amount
            }
        }
        infoHeader.bindInfo(skuInfo, valid)
    }

    // endregion delegates and initialization

    override fun inflateView(): View {
        val dialogView = View.inflate(context, R.layout.detail_fragment_floating_dialog, null)
        // Each lookup uses !! and throws if the layout lacks the id.
        snackBarContainer = dialogView.findViewById<View>(R.id.snackbar_container)!!
        skuPropertyContainer = dialogView.findViewById<ViewGroup>(R.id.sku_info_container)!!
        infoHeader = dialogView.findViewById<SkuHeaderView>(R.id.sku_header)!!
        bottomActionsContainer = dialogView.findViewById<LinearLayout>(R.id.bottom_bar_container)!!
        infoHeader.setProductImgClickCallback(object : SkuHeaderView.ImageClickCallback {
            override fun onImageClick() {
                previewSkuImages()
            }
        })

        // init close btn
        dialogView.findViewById<View>(R.id.btn_close)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return dialogView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.also { it ->
            action = arguments?.getString(EXTRA_ACTION_NAME)
            if(action.isNullOrEmpty()) action = null
            // Keyed to the activity, so the selection made here is shared with the product detail
            // screen.
            viewModel = ViewModelProvider(it, DetailProvider.createViewModelFactory(it.application)).get(ProductDetailViewModel::class.java)
            bottomVm = ViewModelProvider(this, DetailProvider.createItemFactory(action, it.application)).get(SkuBottomBarViewModel::class.java)
            observeViewModelData()
        }
    }

    /**
     * Removes every observer added in observeViewModelData before detaching.
     */
    override fun onDetach() {
        viewModel.skuPanel.removeObservers(this)
        viewModel.skuInfo.removeObservers(this)
        viewModel.bottomBar.removeObservers(this)
        bottomVm.actions.removeObservers(this)
        bottomVm.itemClicks.removeObservers(this)
        super.onDetach()
    }

    override fun onSelectSkuPropChange(selected: Boolean, skuItem: SkuPropertyValue, skuProp: SkuProperty) {

    }

    override fun onSkuInfoChange(skuInfo: SkuInfo) {
        // Pushes the new selection into the shared view model, which then drives skuInfo and the
        // observers above.
        viewModel.postSkuId(skuInfo.skuId)
        // The cast lets getDataNullable, which needs a LiveData<T?> receiver, be called on
        // skuInfo.
        @Suppress("UNCHECKED_CAST")
        ProductTracker.trackSkuExposure(viewModel.skuPanel.getDataNullable(), (viewModel.skuInfo as LiveData<SkuInfo?>).getDataNullable())
    }

    /**
     * Fraction of the screen height given to the dialog.
     */
    override val heightPercent: Float = 0.8f

    companion object {
        const val EXTRA_ACTION_NAME = "ACTION"
        const val TAG = "SkuSelectorFragment"

        /**
         * Any fragment already under TAG is dismissed if it is a SkuSelectorFragment, or removed
         * otherwise, before the new dialog is shown. An exception from show is only logged, so the
         * returned dialog may not be on screen.
         */
        fun show(action: String?, fragmentManager: FragmentManager): SkuSelectorFragment {
            val ft = fragmentManager.beginTransaction()
            val ftd = fragmentManager.findFragmentByTag(TAG)
            if (ftd != null) {
                if (ftd is SkuSelectorFragment) {
                    ftd.dismissAllowingStateLoss()
                } else {
                    ft.remove(ftd)
                }
            }
            val dialog = SkuSelectorFragment()
            dialog.arguments = Bundle().apply {
                putString(EXTRA_ACTION_NAME, action)
            }
            try {
                dialog.show(ft, TAG)
            } catch (e: Exception) {
                Logger.debug(TAG, e.toString())
            }
            return dialog
        }
    }

}

// Reads the current value; an inactive MediatorLiveData is observed for a moment so that it computes its value
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> LiveData<T?>.getDataNullable(): T? {
    return if (this is MediatorLiveData<*> && !hasActiveObservers()) {
        // One no-op observer per type is cached in ObserverRegistry and reused. observeForever
        // activates the mediator so its sources push a value, and the observer is removed right
        // after.
        val observer = ObserverRegistry.observers.getOrPut(T::class.java) { Observer<T?> { } } as Observer<T?>
        observeForever(observer)
        val data = value
        removeObserver(observer)
        data
    } else {
        // Plain LiveData, or a mediator that is already active, already holds its current value.
        value
    }
}
