package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

import java.util.List;

/**
 * A handler that passes the task on and stores the changes in each batch of data coming back:
 * transform() picks the records to store (null for none), store() writes them; the data then goes
 * on unchanged.
 */
public abstract class BaseChangedListStoreHandler<TD, CD, R> implements TaskHandler<TD, CD> {

    public abstract List<R> transform(CD data, DataInfo dataInfo);

    public abstract void store(List<R> list);

    @Override
    public void execute(Task<TD> task, final TaskObserver<CD> observer, ExecuteContext executeContext, CallContext callContext) {
        executeContext.next(new SafeTaskObserver<CD>(observer) {
            @Override
            public void onData(CD data, DataInfo dataInfo) {
                List<R> records = transform(data, dataInfo);
                if (records != null && !records.isEmpty()) {
                    store(records);
                }
                super.onData(data, dataInfo);
            }
        });
    }
}
