/*
 * Local step of a delete chain: it finds the identifier's store through ContainerManager, removes
 * either the one notice named by msgId or all notices of the channel, and reports what it removed
 * through context.onData. It then ends the chain with onCompleted rather than next.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deletes the request's notice (or, with removeAll, every notice of its channel) from the store
 * and hands the deleted notices to the caller, which drops them from its list.
 */
@SuppressWarnings("rawtypes")
public class DeleteLocalNoticeTask implements TaskHandler<Object, NoticeRequestData, List<Notice>> {
    public String mIdentifier;

    public DeleteLocalNoticeTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeRequestData> currentTask, ExecuteContext<Object, List<Notice>> context) {
        NoticeRequestData param = currentTask.getData();
        NoticeDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
        List<Notice> deleted = new ArrayList<>();
        if (param.isRemoveAll()) {
            if (dataSource != null) {
                // Listed before the delete, since afterwards nothing would be left to report;
                // Long.MAX_VALUE with limit 0 selects every notice of the channel.
                deleted.addAll(dataSource.listNotice(param.getChannelId(), Long.MAX_VALUE, 0));
                dataSource.deleteNoticeByChannel(param.getChannelId());
            }
        } else {
            Notice notice = dataSource == null ? null : dataSource.getNotice(param.getMsgId());
            // A notice that is not stored, or a missing store, still yields a stub carrying msgId
            // and channelId, so the caller receives one entry to drop from its list.
            if (notice == null) {
                notice = new Notice();
                notice.setMsgId(param.getMsgId());
                notice.setChannelId(param.getChannelId());
            }
            deleted.add(notice);
            if (dataSource != null) {
                dataSource.deleteNotice(Collections.singletonList(param.getMsgId()));
            }
        }
        // Reported as local data even when the list is empty; the raw cast fits the DataResult to
        // the context's type.
        context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_LOCAL, deleted));
        context.onCompleted();
    }
}
