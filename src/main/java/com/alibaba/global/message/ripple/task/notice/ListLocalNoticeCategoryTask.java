/*
 * Local step of a category listing chain: it reads the requested level from the identifier's
 * NoticeCategoryDataSource, reports it as local data, then always calls next so the following task
 * still runs.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeCategoryRequestData;

import java.util.List;

/**
 * Hands the stored categories of the requested level to the caller as local data, then goes on.
 */
@SuppressWarnings("rawtypes")
public class ListLocalNoticeCategoryTask implements TaskHandler<Object, NoticeCategoryRequestData, List<NoticeCategory>> {
    public String mIdentifier;

    public ListLocalNoticeCategoryTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeCategoryRequestData> currentTask, ExecuteContext<Object, List<NoticeCategory>> context) {
        NoticeCategoryRequestData param = currentTask.getData();
        NoticeCategoryDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryDataSource.class);
        // A missing store or missing request data skips the read, but the chain still goes on.
        if (dataSource != null && param != null) {
            // An empty or null channelId reads the top level.
            List<NoticeCategory> list = dataSource.listCategory(param.getChannelId());
            // An empty level sends no onData at all, so the caller sees no local result rather
            // than an empty one.
            if (!list.isEmpty()) {
                context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_LOCAL, list));
            }
        }
        context.next(input);
    }
}
