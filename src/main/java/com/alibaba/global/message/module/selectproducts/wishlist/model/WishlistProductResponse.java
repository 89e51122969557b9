/*
 * Network response wrapper whose getData narrows the base return type to the wishlist model stored
 * in data.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class WishlistProductResponse extends BaseOutDo {
    public WishlistProductResponseModel data;

    @Override
    public WishlistProductResponseModel getData() {
        return data;
    }

}
