/*
 * Network response wrapper whose getData returns the cart payload under the narrower
 * CartProductResponseModel type.
 */
package com.alibaba.global.message.module.selectproducts.cart.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class CartProductResponse extends BaseOutDo {
    public CartProductResponseModel data;

    @Override
    public CartProductResponseModel getData() {
        return data;
    }
}
