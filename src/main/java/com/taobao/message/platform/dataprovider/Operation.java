/*
 * Describes one list operation by its kind code (ADD, REMOVE or CLEAR), its target index and an
 * optional data item.
 */
package com.taobao.message.platform.dataprovider;

/**
 * 操作数据描述
 */

public class Operation<T> {
    public final static int ADD = 0;
    public final static int REMOVE = 1;
    public final static int CLEAR = 2;

    public int operation;
    public int index;
    public T data;

    public Operation(int operation,int index,T data){
        this.operation = operation;
        this.index = index;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getOperation() {
        return operation;
    }
}
