/*
 * A generic callback that receives an updated product list or a signal that loading failed.
 */
package com.alibaba.global.message.module.selectproducts.base;

import java.util.List;

public interface OnProductsUpdatedListener< T > {
    void onDataUpdated(List< T > cartProducts);

    void onError();
}
