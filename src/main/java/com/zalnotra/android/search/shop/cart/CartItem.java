package com.zalnotra.android.search.shop.cart;

/** One line of the user's cart: the product, its SKU, the cart line's id and how many. */
public class CartItem {
    public final String itemId;
    public final String skuId;
    public final String cartItemId;
    public final int quantity;

    public CartItem(String itemId, String skuId, String cartItemId, int quantity) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.cartItemId = cartItemId;
        this.quantity = quantity;
    }
}
