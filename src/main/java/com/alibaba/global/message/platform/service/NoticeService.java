/*
 * Declares the per-identifier notice operations: loading the list, clearing unread by string or by
 * request object, and deletion, plus listener registration.
 */
package com.alibaba.global.message.platform.service;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.task.notice.param.NoticeListRequestData;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.util.List;

public interface NoticeService extends IContainer, ServiceEventListener {
    public void loadData(NoticeListRequestData noticeListRequestData, TaskCallback<List<Notice>> callback);
    /**
     * The implementation sends this and clearNoticeUnread with the same task code; only the
     * payload type differs.
     */
    public void clearUnread(String param, TaskCallback<Notice> callback);
    public void clearNoticeUnread(NoticeRequestData noticeRequestData, TaskCallback<Notice> callback);
    public void deleteNotice(NoticeRequestData noticeRequestData, TaskCallback<Notice> callback);
}
