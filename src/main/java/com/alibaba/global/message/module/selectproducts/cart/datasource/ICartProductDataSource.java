/*
 * The contract for requesting cart products with a string map whose paging entries use the two key
 * constants; results arrive through the nested Callback.
 */
package com.alibaba.global.message.module.selectproducts.cart.datasource;

import com.alibaba.global.message.module.selectproducts.cart.entity.CartProduct;

import java.util.List;
import java.util.Map;

public interface ICartProductDataSource {

    String KEY_PAGE_NUM = "pageNum";
    String KEY_PAGE_SIZE = "pageSize";

    void requestCartProducts(Map< String, String > searchTerms);

    /** Receives the result of a request for {@link CartProduct} items. */
    interface Callback {

        void onCartProductsLoaded(List<CartProduct> items);

        void onResponseError();
    }
}
