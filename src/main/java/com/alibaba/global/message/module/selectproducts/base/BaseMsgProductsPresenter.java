/*
 * Presenter contract: joins a view to a model and receives the model's product updates.
 */
package com.alibaba.global.message.module.selectproducts.base;

public interface BaseMsgProductsPresenter<V> extends OnProductsUpdatedListener {
    void attach(V view);
    void requestPage(int pageIndex);
    boolean isAttached();
    void detach();
}
