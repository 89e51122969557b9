package com.zalnotra.android.search.shop.cart;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The cart's lines by product id (a product listed again keeps its last line). */
public class CartItems {
    public final Map<String, CartItem> items = new LinkedHashMap<>();

    public CartItems(List<CartItem> itemList) {
        for (CartItem item : itemList) {
            items.put(item.itemId, item);
        }
    }
}
