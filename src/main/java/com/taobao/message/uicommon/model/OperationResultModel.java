package com.taobao.message.uicommon.model;

/**
 * Result of an operation chosen on a message: whether it worked, its data and extra data.
 */
public class OperationResultModel<T, D> {
    public boolean success;
    public T data;
    public D ext;
}
