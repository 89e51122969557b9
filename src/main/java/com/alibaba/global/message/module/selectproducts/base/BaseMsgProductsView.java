package com.alibaba.global.message.module.selectproducts.base;

import android.content.Context;

import java.util.List;

/**
 * @param <T>
 */
public interface BaseMsgProductsView<T> {
    /**
     * @return Context
     */
    Context getViewContext();

    /**
     * showData
     *
     * @param data data
     */
    void showData(List<T> data);

    /**
     * Called when a page request fails, in place of showData.
     */
    void showError();
}
