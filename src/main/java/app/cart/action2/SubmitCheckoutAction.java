/*
 * Submits the split checkout. The event goes to the mini-cart controller as an update request. On
 * success, the response's buyParams are sent to the checkout route through the address manager's
 * navigation routine, while errors are left unhandled.
 */
package app.cart.action2;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import app.address.AddressManager;
import app.core.commerce.halo.global.trade.minicart.MiniCartSdk;
import app.core.commerce.halo.global.trade.minicart.data.MiniCartController;
import app.trade.mtop.MtopResponseHandler;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.config.online.JsonUtils;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.datamodel.IDMContext;
import mtopsdk.mtop.domain.MtopResponse;

import java.util.Map;

public class SubmitCheckoutAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        MiniCartController controller = (MiniCartController) haloSDK.getEngine();
        SubmitCallback callback = new SubmitCallback();
        controller.requestUpdate(component, event, callback);

        MiniCartSdk calSdk = ((MiniCartSdk) haloSDK);
        // Re-registers view models on the SDK right after the request is sent, before its response
        // arrives.
        calSdk.registerViewModels();
    }

    public class SubmitCallback extends MtopResponseHandler {

        @Override
        public void onSuccess(int statusCode, MtopResponse response, Object baseOutDO, IDMContext mtopResponseInfo, Map<String, ?> sourceData) {
            // The response data is turned into text and parsed back into a JSONObject before
            // navigation.
            navigateToCheckout(SubmitCheckoutAction.this.context, JsonUtils.parseObject(response.getDataJsonObject().toString(), JSONObject.class));
        }

        @Override
        public void onError(int statusCode, MtopResponse response, Object baseOutDO, boolean isSystemError, Map<String, ?> sourceData) {
        }

    }

    public final void navigateToCheckout(Context context, JSONObject data) {
        // Returns without navigating when there is no data or no "buyParams" key. A key that maps
        // to null is also skipped below.
        if (data == null || !data.containsKey("buyParams")) {
            return;
        }
        JSON dataObject = data.getJSONObject("buyParams");
        if (dataObject != null) {
            Bundle bundle = new Bundle();
            bundle.putString("buyParams", dataObject.toString());
            // This resolves to "/trade/checkout?spm=spma.cart.proceed_to_checkout.onSubmit".
            String targetUrl = "/trade/checkout?" + String.format("spm=%s.cart.proceed_to_checkout.onSubmit", "spma");
            // With requestCode 0 and flags 0, the router set up in AppBootstrap does a plain
            // navigation with no flags. buyParams travel in the bundle as a JSON string.
            AddressManager.getDefaultInstance().getAddressSource().navigate(context, targetUrl, 0, bundle, null, 0);
        }
    }
}
