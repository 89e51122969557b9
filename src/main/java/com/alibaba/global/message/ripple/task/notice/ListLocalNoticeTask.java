/*
 * Local step of a notice listing chain: it reads one page from the identifier's NoticeDataSource
 * and reports it as local data before calling next, so a later step can fetch the same page from
 * the server.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeListRequestData;

import java.util.List;

/**
 * Hands the stored page of the channel's notices (before endTime, up to limit) to the caller as
 * local data, then goes on.
 */
@SuppressWarnings("rawtypes")
public class ListLocalNoticeTask implements TaskHandler<Object, NoticeListRequestData, List<Notice>> {
    public String mIdentifier;

    public ListLocalNoticeTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeListRequestData> currentTask, ExecuteContext<Object, List<Notice>> context) {
        NoticeListRequestData param = currentTask.getData();
        NoticeDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
        if (dataSource != null && param != null) {
            // endTime is exclusive, and a limit of 0 or below returns every earlier notice, newest
            // first.
            List<Notice> list = dataSource.listNotice(param.getChannelId(), param.getEndTime(), param.getLimit());
            // Nothing is reported for an empty page; next runs either way, also when the store or
            // request data is missing.
            if (!list.isEmpty()) {
                context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_LOCAL, list));
            }
        }
        context.next(input);
    }
}
