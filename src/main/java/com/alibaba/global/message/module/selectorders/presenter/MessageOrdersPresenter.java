/*
 * Request contract for loading one page of orders by its zero-based index.
 */
package com.alibaba.global.message.module.selectorders.presenter;

public interface MessageOrdersPresenter {
    void requestPage(int pageIndex);
}
