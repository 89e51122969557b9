/*
 * Data source for product pages: set up with a listener, then asked for each page by index.
 */
package com.alibaba.global.message.module.selectproducts.base;

import android.content.Context;

public interface BaseMsgProductsModel {
    void onCreate(Context context, OnProductsUpdatedListener listener);

    void requestServerData(int pageIndex);

}
