/*
 * Routes a checkout click. When the order total's checkout action is "COLLECTBILLS", it opens the
 * split checkout through the cart SDK with the view model's cart item ids. Otherwise it dispatches
 * a linkage request. That request's CheckoutCallback parses the response data and passes it to
 * openCheckout, which opens the checkout page with buyParams carried in a Bundle.
 */
package app.cart.action;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.halo.global.trade.cart.viewModel.OrderTotalViewModel;
import com.alibaba.android.halo.global.trade.minicart.data.MiniCartParam;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import app.address.AddressManager;
import app.cart.binding.CartSdk;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.trade.mtop.MtopResponseHandler;
import com.alibaba.fastjson.JSON;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Handle the checkout button click.
 */
public class CheckoutAction extends BaseTradeEventListener {

    /**
     * The static block below leaves this at 102: 100 + 1 gives 101, then one more is added.
     */
    public static int baseCount = 100;

    static {
        int a = 100;
        baseCount = a + 1;
        baseCount = baseCount + 1;
    }

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        List submitFields = (List) tradeEvent.getRawData();

        OrderTotalViewModel orderTotalViewModel = (OrderTotalViewModel) tradeEvent.getViewModel();
        // Needs the event's view model to be an OrderTotalViewModel and its SDK to be a CartSdk,
        // since both are cast without checks. The split sheet gets fromPage COLLECTBILLS and the
        // cart item ids from that view model.
        if (orderTotalViewModel.getCheckoutAction() != null && "COLLECTBILLS".equals(orderTotalViewModel.getCheckoutAction())) {
            CartSdk sdk = (CartSdk) tradeEvent.getHaloSDK();
            MiniCartParam param = new MiniCartParam();
            param.fromPage = "COLLECTBILLS";
            param.selectIds = orderTotalViewModel.getCartItemIds();
            sdk.showSplitCheckout(param);
        } else {
            this.haloSDK.getEngine().dispatchLinkage(
                    this.component,
                    tradeEvent,
                    true,
                    new CheckoutCallback(),
                    null
            );
        }
    }

    /**
     * Open the checkout page using the buyParams returned by the mtop API.
     *
     * @param buyResponse mtop response containing buyParams
     */
    public void openCheckout(Context context, JSONObject buyResponse) {
        // A missing response or missing buyParams key ends the flow silently; a key that is
        // present but mapped to null is caught by the second check.
        if (buyResponse == null || !buyResponse.containsKey("buyParams")) {
            return;
        }
        JSON buyParams = buyResponse.getJSONObject("buyParams");
        if (buyParams == null) {
            return;
        }

        Bundle bundle = new Bundle();
        String spmb = "cart";
        // Yields spm=spma.cart.proceed_to_checkout.onSubmit, so the opened URL is
        // /trade/checkout?spm=spma.cart.proceed_to_checkout.onSubmit, with buyParams passed as a
        // string in the Bundle.
        String str = String.format("spm=%s.%s.proceed_to_checkout.onSubmit", "spma", spmb);
        bundle.putString("buyParams", buyParams.toString());
        String url = "/trade/checkout?" + str;
        AddressManager.getDefaultInstance().getAddressSource().openUrl(context, url, 0, bundle, null, 0);
    }

    /**
     * Callback for the checkout payload request.
     */
    public class CheckoutCallback extends MtopResponseHandler {

        @Override
        public void onSuccess(int requestId, MtopResponse mtopResponse, Object retData, IDMContext info, Map<String, ?> extInfo) {
            // Round-trips the response data through its string form into a JSONObject, then opens
            // checkout with the context of the event held by the enclosing action.
            JSONObject response = JSON.parseObject(mtopResponse.getDataJsonObject().toString(), JSONObject.class);
            CheckoutAction.this.openCheckout(CheckoutAction.this.tradeEvent.getContext(), response);
        }

        @Override
        public void onError(int requestId, MtopResponse mtopResponse, Object retData, boolean isSystemError, Map<String, ?> extInfo) {

        }
    }
}
