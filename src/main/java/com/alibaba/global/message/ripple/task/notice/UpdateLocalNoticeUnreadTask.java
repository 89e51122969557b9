package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.util.Collections;

/**
 * Marks the request's stored notice read (a plain string request: every notice of that channel)
 * and hands the changed notice to the caller. The next task gets the notice as it was when it was
 * unread, or null when nothing changed.
 */
@SuppressWarnings("rawtypes")
public class UpdateLocalNoticeUnreadTask implements TaskHandler<Object, Object, Object> {
    public String mIdentifier;

    public UpdateLocalNoticeUnreadTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<Object> currentTask, ExecuteContext<Object, Object> context) {
        Object data = currentTask.getData();
        NoticeDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
        if (dataSource == null) {
            context.next(null);
            return;
        }
        if (data instanceof String) {
            for (Notice notice : dataSource.listNotice((String) data, Long.MAX_VALUE, 0)) {
                if (notice.getUnread() == 1) {
                    notice.setUnread(0);
                    dataSource.updateNotice(notice);
                }
            }
            context.next(null);
            return;
        }
        Notice notice = data instanceof NoticeRequestData ? dataSource.getNotice(((NoticeRequestData) data).getMsgId()) : null;
        if (notice == null || notice.getUnread() != 1) {
            context.next(null);
            return;
        }
        Notice before = notice.clone();
        notice.setUnread(0);
        dataSource.updateNotice(notice);
        context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_LOCAL, Collections.singletonList(notice)));
        context.next(before);
    }
}
