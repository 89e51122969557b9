/*
 * Shows a titled floating dialog that lists vouchers and lets the user collect them. `show`
 * replaces any dialog with the same tag and hands over the request JSON before the fragment
 * attaches. `onAttach` then builds the repository and view model from the activity and starts
 * loading vouchers, and the inflated content binds that view model. A tap on an item calls the v1
 * or v2 collect API, chosen by `apiNewSign`. The response flows through a response handler into a
 * state handler, which shows toasts and, for v2, restyles the item and refreshes its row.
 */
package com.taobao.global.detail.components.voucher.popup

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.detail.DetailProvider
import detail.binding.VoucherListBinding
import app.detail.voucher.VoucherAdapter
import app.detail.repository.DetailRepository
import app.detail.response.ApiEmptyResponse
import app.detail.response.ApiErrorResponse
import app.detail.response.ApiResponse2
import app.detail.response.ApiSuccessResponse
import app.util.Logger
import app.ui.helper.ToastHelper
import com.alibaba.global.detail.components.voucher.VoucherCollect
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.alibaba.global.detail.components.voucher.VoucherItem
import com.taobao.global.detail.widget.TitleFloatingDialog
import com.taobao.tmoversea.android.R
import com.google.gson.JsonObject

class VoucherListPopup : TitleFloatingDialog(), VoucherAdapter.VoucherItemClickListener {

    companion object {
        const val TAG = "VoucherListPopup"

        fun show(fragmentManager: FragmentManager, data: JsonObject): VoucherListPopup {
            val ft = fragmentManager.beginTransaction()
            // Removing the existing tagged fragment in the same transaction leaves only one
            // `VoucherListPopup` under `TAG`.
            fragmentManager.findFragmentByTag(TAG)?.let { ft.remove(it) }
            val dialogPopup = VoucherListPopup().apply {
                // `params` must be set before `show` commits, because `onAttach` reads it to start
                // loading.
                params = data
            }
            // Exceptions from showing are only logged, and the unshown popup is still returned.
            try {
                if (dialogPopup.isAdded)
                    dialogPopup.dismissAllowingStateLoss()
                else
                    dialogPopup.show(ft, TAG)
            } catch (e: Exception) {
                Logger.debug("VoucherListPopup", e.toString())
            }

            return dialogPopup
        }
    }

    private var viewModel: VoucherListViewModel? = null
    /**
     * Assigned only in `onAttach` when an activity is present. `onClick` reading it before that
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var repo: DetailRepository
    private var params: JsonObject? = null
    /**
     * Stays null until `inflateContentView` runs. The v2 handler uses it to redraw a single row.
     */
    private var voucherListView: VoucherListView? = null

    override fun getTitleText(): String {
        return resources.getString(R.string.pdp_promotion_popup_title)
    }

    override fun inflateContentView(): View {
        val binding =
            DataBindingUtil.inflate<VoucherListBinding>(
                LayoutInflater.from(context),
                R.layout.detail_voucher_detail_popup,
                null, false
            ).apply {
                // A lifecycle owner is needed so that LiveData expressions in the layout update
                // the views.
                lifecycleOwner = this@VoucherListPopup
                // This picks up the view model created in `onAttach`. If the view model is still
                // null, the layout is bound to nothing.
                viewModel = this@VoucherListPopup.viewModel
            }

        voucherListView = binding.root.findViewById(R.id.voucher_list)
        voucherListView?.setActionBtnClickListener(this)

        return binding.root
    }

    /**
     * Success is passed to `handleVoucherState`. Empty and error responses both show the same
     * generic failure toast, and any other response type is ignored.
     */
    private fun handleCollectResponse(res: ApiResponse2<VoucherCollect>, context: Context) {
        if (res is ApiSuccessResponse) {
            handleVoucherState(res.data)
        } else if (res is ApiEmptyResponse) {
            // error
            ToastHelper.showErrorWithDuration(
                context, context.getString(R.string.pdp_get_voucher_failed), false
            )
        } else if (res is ApiErrorResponse) {
            ToastHelper.showErrorWithDuration(
                context, context.getString(R.string.pdp_get_voucher_failed), false
            )
        }
    }

    /**
     * This works like `handleCollectResponse`, but it also carries the tapped item and its
     * position so the row can be restyled.
     */
    private fun handleCollectResponseV2(
        res: ApiResponse2<VoucherCollectV2>,
        item: VoucherItem,
        position: Int,
        context: Context
    ) {
        if (res is ApiSuccessResponse) {
            handleVoucherStateV2(item, res.data, position)
        } else if (res is ApiEmptyResponse) {
            // error
            ToastHelper.showErrorWithDuration(
                context, context.getString(R.string.pdp_get_voucher_failed), false
            )
        } else if (res is ApiErrorResponse) {
            ToastHelper.showErrorWithDuration(
                context, context.getString(R.string.pdp_get_voucher_failed), false
            )
        }
    }

    private fun handleVoucherState(collect: VoucherCollect) {
        // On both success and failure, a server `errorCode.displayMessage` takes priority over the
        // local string.
        if (collect.success == true) {
            // 领取成功
            context?.let {
                ToastHelper.showSuccess(it, collect.errorCode?.displayMessage
                        ?: getString(R.string.pdp_get_voucher_success))
            }
        } else {
            // 领取失败
            context?.let {
                ToastHelper.showError(it, collect.errorCode?.displayMessage
                        ?: getString(R.string.pdp_get_voucher_failed))
            }
        }
    }

    //新的状态处理
    private fun handleVoucherStateV2(item: VoucherItem, v: VoucherCollectV2, position: Int) {
        // When `voucherData` is null, nothing happens: no restyle, no refresh and no toast.
        v.voucherData?.let {
            // The text is replaced only when `actionStyle` exists. A style without `actionText`
            // falls back to the "collected" string.
            it.actionStyle?.let { style ->
                item.actionText = style.actionText ?: getString(R.string.pdp_voucher_collected)
            }
            // Colors are overwritten only when non-empty, so the item's existing colors survive
            // missing values.
            if (!TextUtils.isEmpty(it.actionStyle?.actionTextColor)) {
                item.actionTextColor = it.actionStyle?.actionTextColor
            }
            if (!TextUtils.isEmpty(it.actionStyle?.actionBgColor)) {
                item.actionBgColor = it.actionStyle?.actionBgColor
            }
            // Unlike the fields above, `actionEnabled` is always written. It becomes true whenever
            // the style or its flag is absent.
            item.actionEnabled = it.actionStyle?.actionEnabled ?: true
            // The refresh comes after all item mutations so the row redraws with the final values.
            voucherListView?.refreshItem(position)
            // Toast text priority is `toastMessage`, then `errorCode.displayMessage`, then the
            // local string. For example, with no `toastMessage` and a display message of "Limit
            // reached", the toast shows "Limit reached".
            if (it.success == true) {
                // 领取成功
                context?.let { ctx ->
                    ToastHelper.showSuccessWithDuration(ctx, it.toastMessage ?: it.errorCode?.displayMessage
                        ?: getString(R.string.pdp_get_voucher_success), false)
                }
            } else {
                // 领取失败
                context?.let { ctx ->
                    ToastHelper.showErrorWithDuration(ctx, it.toastMessage ?: it.errorCode?.displayMessage
                        ?: getString(R.string.pdp_get_voucher_failed), false)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without an activity, none of `repo`, `viewModel` or loading is set up, and
        // `onViewCreated` will dismiss the dialog.
        activity?.let {
            repo = DetailProvider.createRepository(it.application)
            viewModel = VoucherListViewModel(repo)
            params?.let { viewModel!!.loadVouchers(it) }
        }
    }

    /**
     * Taps are ignored when the fragment has no context or the item has no `apiParams`. Inside
     * each callback, `this` is the API response that gets passed to the handler.
     */
    override fun onClick(item: VoucherItem, position: Int) {
        context?.let { ctx ->
            item.apiParams?.let { api ->
                if (item.apiNewSign == true) {
                    repo.collectVoucherV2(api) { handleCollectResponseV2(this, item, position, ctx) }
                } else {
                    repo.collectVoucher(api) { handleCollectResponse(this, ctx) }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This guards against a popup created without going through `show`, or attached without an
        // activity; the dialog closes itself instead of showing an empty list.
        if (viewModel == null || params == null) {
            Logger.error(
                TAG,
                "init state error dismiss viewModel is $viewModel  params is $params"
            )
            dismissAllowingStateLoss()
        }
    }
}
