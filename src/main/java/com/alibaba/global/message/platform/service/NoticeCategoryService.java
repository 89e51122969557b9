/*
 * Declares the notice-category operations a per-identifier container hands out, together with
 * listener registration from ServiceEventListener.
 */
package com.alibaba.global.message.platform.service;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.util.List;

public interface NoticeCategoryService extends IContainer, ServiceEventListener {
    /**
     * channelId and callback may be null; MessageBoxDataInit passes null for both with
     * forceRefresh true.
     */
    public void loadData(boolean forceRefresh, String channelId, TaskCallback<List<NoticeCategory>> callback);

    public void clearUnread(NoticeRequestData noticeRequestData, TaskCallback<NoticeCategory> callback);
}
