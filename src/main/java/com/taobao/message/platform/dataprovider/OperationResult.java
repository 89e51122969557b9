/*
 * Groups Operation entries under one type code so they can be reported together; add merges
 * another result only when the types match.
 */
package com.taobao.message.platform.dataprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作的结果通知描述
 */

public class OperationResult<T> {
    public OperationResult(){
        list = new ArrayList<>();
    }

    public void add(OperationResult<T> operationResult){
        if(operationResult.type != this.type){
            throw new IllegalArgumentException("operationResult type != type");
        }
        list.addAll(operationResult.list);
    }

    public OperationResult(Operation<T> operation){
        // A single operation with no type gets -1.
        this(-1, operation);
    }

    public OperationResult(int type,Operation<T> operation){
        this.list = new ArrayList<>();
        this.type = type;
        list.add(operation);
    }

    public OperationResult(int type,List<Operation<T>> list){
        this.list = new ArrayList<>();
        this.type = type;
        // Keeps the caller's list itself, replacing the fresh list, so later changes to that list
        // show here.
        this.list = list;
    }

    public List<Operation<T>> list;
    public int type;

    public List<Operation<T>> getList() {
        return list;
    }

    public int getType() {
        return type;
    }
}
