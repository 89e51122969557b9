package com.taobao.message.common.inter.service.listener;

/**
 * A result listener of a data source query.
 */
public interface OnDataGetResultListener<T, D> extends GetResultListener<T, D> {
}
