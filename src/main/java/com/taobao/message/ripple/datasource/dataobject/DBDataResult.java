package com.taobao.message.ripple.datasource.dataobject;

/**
 * Outcome of a store write: whether it worked and the rows as stored.
 */
public class DBDataResult<T> {
    public boolean success;
    public T data;

    public DBDataResult() {
    }

    public DBDataResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}
