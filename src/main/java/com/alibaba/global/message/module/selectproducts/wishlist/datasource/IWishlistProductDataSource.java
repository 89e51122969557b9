/*
 * Contract for loading wishlist products: a caller passes request parameters, and results or
 * failures come back through the Callback given to the implementation.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.datasource;

import com.alibaba.global.message.module.selectproducts.wishlist.entity.WishlistProduct;

import java.util.List;
import java.util.Map;

public interface IWishlistProductDataSource {

    interface Callback {
        void onWishlistProductsLoaded(List<WishlistProduct> data);

        void onResponseError();
    }

    void requestWishlistProducts(Map<String, String> params);
}
