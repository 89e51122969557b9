/*
 * Marker interface for views a BasePresenter can attach; it declares no methods.
 */
package com.alibaba.global.message.base;

public interface IBaseView {
}
