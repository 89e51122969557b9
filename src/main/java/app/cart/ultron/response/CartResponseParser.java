/*
 * Turns a cart mtop response into a refreshed cart page. parseResponse makes sure the payload's
 * data object has a "container" entry, then passes the bytes to applyBundle. applyBundle parses
 * them into the engine's DMContext and builds a CartState through CartStateFactory with two
 * filters. It stores that state on the engine, updates header, batch menu, tips and page through
 * CartSdk, and hands the item lists to the PagedSource callback. parseResponse returns that
 * callback, or null if any step throws.
 */
package app.cart.ultron.response;

import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.cart.ultron.filter.CartFilterParse;
import com.alibaba.android.halo.global.trade.common.ultron.parse.BundleLineParse;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;
import app.cart.dialog.base.ComponentParser;
import app.cart.binding.CartSdk;
import app.cart.state.CartState;
import app.cart.state.CartStateFactory;
import app.cart.model.UltronDataParser;
import app.databinding.source.PagedSource;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import mtopsdk.mtop.domain.MtopResponse;

public class CartResponseParser {
    /**
     * Receives the item lists in applyBundle and is what parseResponse returns, so it must be
     * non-null before a response is applied.
     */
    public PagedSource callback;

    public CartResponseParser(PagedSource callback) {
        this.callback = callback;
    }

    public PagedSource parseResponse(CartSdk sdk, MtopResponse response) {
        try {
            // With a null response or no data object, nothing is parsed and the callback is still
            // returned without new data.
            if (response != null && response.getDataJsonObject() != null) {
                byte[] bytedata = response.getBytedata();
                // An encoding exception here, or any failure below, lands in the catch and makes
                // the method return null.
                String brokenData = new String(bytedata, "UTF-8");
                JSONObject jsonObject = JsonUtils.parseObject(brokenData);

                // The check reads the response's data object, but the insert goes into the "data"
                // object of the raw byte payload. If that payload has no "data", getJSONObject
                // returns null, put throws, and the result is null.
                JSONObject jsonContainer = JsonUtils.parseObject(response.getDataJsonObject().toString(), JSONObject.class);
                // Example: data {"items":…} without "container" becomes {"items":…,
                // "container":{"data":[]}}, so later parsing always finds a container holding an
                // empty array.
                if (!jsonContainer.containsKey("container")) {
                    JSONArray data = new JSONArray();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("data", data);

                    jsonObject.getJSONObject("data").put("container", jsonObject2);
                }
                // Uses the platform default charset, while the input was decoded as UTF-8.
                byte[] newBytedata = jsonObject.toJSONString().getBytes();
                applyBundle(sdk, newBytedata);
            }
        } catch (Exception e) {
            return null;
        }
        return callback;
    }

    /**
     * 刷新购物车状态和页面
     */
    public final void applyBundle(CartSdk sdk, byte[] data) {
        // The response must be parsed into this same engine context before CartStateFactory reads
        // from it, or the state would reflect the previous data.
        DMContext context = sdk.getEngine().getDataSource();
        UltronDataParser parser = new UltronDataParser(context);
        parser.parseResponse(data);

        ComponentParser<CartState> cartParser = new CartStateFactory();
        cartParser.addFilter(new BundleLineParse());
        cartParser.addFilter(new CartFilterParse());

        // The cast needs the engine to be a CartDataManager; otherwise the ClassCastException
        // reaches parseResponse's catch.
        CartState cartState = cartParser.parse(context);
        ((CartDataManager) sdk.getEngine()).setCartState(cartState);

        sdk.refreshCartHeader(cartState.getActionBar());
        sdk.buildBatchManageMenu(cartState.getCartManager());
        sdk.showFloatTips(cartState.getTopFloatTips());
        sdk.showFloatTips(cartState.getBottomFloatTips());
        // The page refresh runs only when there is at least one valid item, while setData below
        // runs even when the lists are null or empty.
        if (cartState.getValidItems() != null && cartState.getValidItems().size() > 0) {
            sdk.refreshCartPage();
        }
        callback.setData(cartState.getValidItems(), cartState.getShopItems(), cartState.getInvalidItems());
    }
}
