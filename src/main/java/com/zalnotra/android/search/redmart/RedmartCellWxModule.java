/*
 * Lets a Weex cell report add-to-cart results back to the Android result page, and is registered
 * under "redmartWXTail" by RedmartSearchResultPageActivity. On success it reads the item fields
 * from the JSON payload and hands a CartItem to that activity's addCartItem, which updates the
 * local cart and refreshes the changed header rows.
 */
package com.zalnotra.android.search.redmart;

import android.content.Context;
import androidx.annotation.Keep;

import app.search.result.ActivePageComponent;
import com.zalnotra.android.search.shop.SearchHost;
import com.zalnotra.android.search.shop.cart.CartItem;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

@Keep
public class RedmartCellWxModule extends WXModule {

    public static final String LOG_TAG = "RedmartCellWxModule";

    /**
     * Same string as the literal the result page passes to WXSDKEngine.registerModule.
     */
    public static final String NAME = "redmartWXTail";

    /**
     * Returns null when the Weex instance's context does not implement SearchHost.
     */
    @Keep
    private ActivePageComponent getWidget() {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof SearchHost) {
            return ((SearchHost) context).getSearchWidget();
        }

        return null;
    }

    /**
     * uiThread = true makes Weex run this on the main thread, where addCartItem touches the
     * RecyclerView adapter.
     */
    @JSMethod(uiThread = true)
    @Keep
    public final void addToCartSuccess(JSONObject jsonObject) {
        Context context = mWXSDKInstance.getContext();
        // Any other host context fails immediately, because only that activity has addCartItem.
        if (!(context instanceof RedmartSearchResultPageActivity)) {
            throw new IllegalStateException(LOG_TAG + " is not used with " +
                    RedmartSearchResultPageActivity.class.getSimpleName());
        }

        String itemId, cartItemId, skuId;
        int quantity = 0;
        itemId = jsonObject.getString("itemId");
        skuId = jsonObject.getString("skuId");
        cartItemId = jsonObject.getString("cartItemId");
        quantity = jsonObject.getInteger("quantity");
        ((RedmartSearchResultPageActivity) context).addCartItem(
                new CartItem(itemId, skuId, cartItemId, quantity));
    }

    @JSMethod(uiThread = true)
    @Keep
    public final void addToCartFail(JSONObject jsonObject) {

    }
}
