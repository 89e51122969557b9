/*
 * Requests the cart through a cart query and turns the reply into CartItems for a DataCallback.
 * The reply's data object holds components keyed by id. Only components tagged "item" that have a
 * fields object become lines. Each listener method calls onResult once: with null for a failed
 * request or a reply without data, otherwise with a CartItems that may be empty.
 */
package com.zalnotra.android.search.shop.store;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.zalnotra.android.search.shop.cart.CartItem;
import com.zalnotra.android.search.shop.cart.CartItems;

import java.util.ArrayList;
import java.util.List;

import app.cart.ultron.response.request.CartQueryRequest;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/** The signed-in user's cart lines, read from the cart page's answer. */
public class CartItemsStore {

    /**
     * Asks for the cart and hands the callback its lines (the answer's "item" components), or null
     * when the cart cannot be read (signed out, no network).
     */
    public static void fetch(final DataCallback callback) {
        new CartQueryRequest().query(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                // The response data is parsed again from its string form into a fastjson object so
                // components can be read by key. A reply with no data object leads to null here.
                JSONObject answer = response.getDataJsonObject() == null ? null
                        : JSONObject.parseObject(response.getDataJsonObject().toString());
                JSONObject data = answer == null ? null : answer.getJSONObject("data");
                if (data == null) {
                    callback.onResult(null);
                    return;
                }
                List<CartItem> lines = new ArrayList<>();
                for (String key : data.keySet()) {
                    JSONObject component = data.getJSONObject(key);
                    JSONObject fields = component == null ? null : component.getJSONObject("fields");
                    // Components without fields or with another tag are skipped. A reply with no
                    // item components therefore still gives an empty CartItems, not null.
                    if (fields == null || !"item".equals(component.getString("tag"))) {
                        continue;
                    }
                    JSONObject sku = fields.getJSONObject("sku");
                    JSONObject quantity = fields.getJSONObject("quantity");
                    // A missing sku gives a null skuId, and a missing quantity object gives 0.
                    // fastjson's getIntValue also returns 0 when the key is absent.
                    lines.add(new CartItem(fields.getString("itemId"), sku == null ? null : sku.getString("skuId"),
                            fields.getString("cartItemId"), quantity == null ? 0 : quantity.getIntValue("quantity")));
                }
                // CartItems keys lines by itemId, so two lines of one product with different SKUs
                // keep only the later one in key order.
                callback.onResult(new CartItems(lines));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                // Business errors and system errors both report null, so callers cannot tell them
                // apart from a reply without data.
                callback.onResult(null);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onResult(null);
            }
        });
    }
}
