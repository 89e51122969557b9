/*
 * Bottom sheet that fetches a shop's vouchers, lists them, and lets the user collect one.
 * showVouchers must run first: it stores the shop id and API, inflates the sheet, wires the
 * adapter and close button, starts loadVouchers, and adds the view. loadVouchers shows a progress
 * dialog and requests cached data, which bindVoucher turns into the title and list; a failed load
 * hides the whole sheet. Collect actions go through VoucherActionHandler, which sends a request
 * only for type 3 and shows any returned display message as a toast.
 */
package app.trade.voucher;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.panel.voucher.bean.ShopVoucher;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;

import app.account.LoginHelper2;
import app.cart.base.MtopResponseHandler;
import app.cart.dialog.ShopDialog;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.cart.ultron.response.CartResultListener;
import app.color.DensityUtils;
import app.config.online.JsonUtils;
import app.trade.ui.TradeUiHelper;
import app.core.commerce.halo.global.trade.common.widget.decoration.SpacingItemDecoration;
import app.widget.sheet.BottomDialog;

import mtopsdk.mtop.domain.MtopResponse;

public class VoucherDialog extends BottomDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView closeView;
    public RecyclerView recyclerView;
    public VoucherAdapter adapter;
    /**
     * Created lazily by showProgress and reused by later loads.
     */
    public ShopDialog progressDialog;
    public String shopId;
    /**
     * Set by showVouchers. loadVouchers and the action handler both call it, so they depend on
     * showVouchers having run.
     */
    public CartResultListener voucherApi;
    public String description;

    public VoucherDialog(Builder builder, String description) {
        super(builder);
        this.description = description;
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showVouchers(CartResultListener voucherApi, String shopId, VoucherTarget voucherTarget) {
        this.shopId = shopId;
        this.voucherApi = voucherApi;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.halo_trade_bottom_sheet_shop_voucher, getContainer(), false);
        titleView = view.findViewById(R.id.tv_halo_trade_shop_voucher_title);
        closeView = view.findViewById(R.id.tv_trade_shop_voucher_close);
        recyclerView = view.findViewById(R.id.recycler_halo_trade_shop_vouchers);
        recyclerView.addItemDecoration(
                new SpacingItemDecoration(0, DensityUtils.dp2px(super.getContext(), 8.0F), 1));
        adapter = new VoucherAdapter(view.getContext());
        adapter.setActionListener(new VoucherActionHandler());
        recyclerView.setAdapter(adapter);
        // Must follow the findViewById calls, because applyDescription writes to closeView.
        applyDescription(view);
        closeView.setOnClickListener(this);
        loadVouchers();
        addView(view);
    }

    public final void loadVouchers() {
        showProgress();
        // An error response hides the sheet as well as the progress dialog.
        voucherApi.sendCached(shopId, new MtopResponseHandler() {
            @Override
            public void onError(MtopResponse response, String errorMessage) {
                hide();
                hideProgress();
            }

            @Override
            public void onDataReceived(JSONObject data) {
                hideProgress();

                ShopVoucher voucher = null;
                // A parse or bind failure is only printed, leaving the list unchanged. The
                // popup-shown event is tracked after bindVoucher returns, including when it
                // returned early on null.
                try {
                    voucher = JsonUtils.parseObject(data.toJSONString(), ShopVoucher.class);
                    bindVoucher(voucher);
                    CartTrackerFactory.create().showVoucherPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showProgress() {
        // Built once, marked cancelable, and shown again on each load.
        if (progressDialog == null) {
            progressDialog = new ShopDialog(getContext());
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    public final void bindVoucher(ShopVoucher voucher) {

        if (voucher == null) {
            return;
        }
        String title = voucher.getTitle();
        String subTitle = voucher.getSubTitle();
        // An empty title falls back to the voucher title string resource, and an empty subtitle
        // becomes "".
        if (TextUtils.isEmpty(title)) {
            title = getContext().getResources().getString(R.string.carts_voucher_title);
        }

        if (TextUtils.isEmpty(subTitle)) {
            subTitle = "";
        }

        // When both are non-empty they go on two lines, so "Shop vouchers" and "Save more" give
        // "Shop vouchers\nSave more". Otherwise they are simply concatenated.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
            titleView.setText(title + "\n" + subTitle);
        } else {
            titleView.setText(title + subTitle);
        }

        adapter.setVouchers(voucher.getVoucherList());
    }

    /**
     * The close button gets the description plus "|close", which onClick later sends to tracking.
     */
    public void applyDescription(View view) {
        view.setContentDescription(description);
        closeView.setContentDescription(description + "|close");
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. Only the close button dismisses the sheet and reports its
        // description.
        super.onClick(v);
        if (v.getId() == R.id.tv_trade_shop_voucher_close) {
            dismiss();
            CartTrackUtils.trackPage(closeView.getContentDescription().toString());
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Only type 3 sends a collect request, with the shop id, spread id, current user id and the
     * literal 1. Any other type does nothing.
     */
    public class VoucherActionHandler implements VoucherActionListener {

        @Override
        public void onVoucherAction(final int type, final String voucherId, String spreadId) {
            if (3 == type) {
                String userId = LoginHelper2.getCurrentUserId();
                voucherApi.send(shopId, spreadId, userId, 1, new MtopResponseHandler() {
                    @Override
                    public void onDataReceived(JSONObject data) {
                        // The data is re-parsed from its string form. An errorCode object holding
                        // displayMessage produces a short toast, and the collect click is tracked
                        // whether or not an error was present.
                        final JSONObject jsonObject = JsonUtils.parseObject(data.toString());
                        if (jsonObject.containsKey("errorCode")) {
                            final JSONObject errCode = jsonObject.getJSONObject("errorCode");
                            if (null != errCode && errCode.containsKey("displayMessage")) {
                                String msg = errCode.getString("displayMessage");
                                final Toast toast = TradeUiHelper.makeBlackToast(getContext(), msg);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                        CartTrackerFactory.create().clickCollectVoucher("voucherItem|" + voucherId);
                    }

                    @Override
                    public void onError(MtopResponse resultResponse, String errorMessage) {
                        // A failed request toasts the response's retMsg and tracks the voucher key
                        // through CartTrackUtils instead of the collect tracker.
                        final Toast toast = TradeUiHelper.makeBlackToast(getContext(), resultResponse.getRetMsg());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        CartTrackUtils.trackPage("voucherItem|" + voucherId);
                    }
                });
            }
        }
    }
}
