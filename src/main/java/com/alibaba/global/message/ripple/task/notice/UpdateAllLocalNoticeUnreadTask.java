/*
 * Local step of a mark-all-read chain: for the request's channel and each category directly under
 * it, it lists all stored notices and rewrites those still unread as read. It then always calls
 * next with the unchanged input.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

/**
 * Marks every stored notice of the request's category and of its child categories read.
 */
@SuppressWarnings("rawtypes")
public class UpdateAllLocalNoticeUnreadTask implements TaskHandler<Object, NoticeRequestData, Object> {
    public String mIdentifier;

    public UpdateAllLocalNoticeUnreadTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeRequestData> currentTask, ExecuteContext<Object, Object> context) {
        String channelId = currentTask.getData().getChannelId();
        NoticeDataSource notices = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
        NoticeCategoryDataSource categories = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryDataSource.class);
        // Without a notice store nothing is changed; without a category store only the request's
        // own channel is marked.
        if (notices != null) {
            markRead(notices, channelId);
            if (categories != null) {
                // Only direct children are visited; categories deeper in the tree keep their
                // unread notices.
                for (NoticeCategory child : categories.listCategory(channelId)) {
                    markRead(notices, child.getChannelId());
                }
            }
        }
        context.next(input);
    }

    private static void markRead(NoticeDataSource notices, String channelId) {
        // Long.MAX_VALUE with limit 0 selects every stored notice of the channel.
        for (Notice notice : notices.listNotice(channelId, Long.MAX_VALUE, 0)) {
            // Only notices with unread exactly 1 are rewritten, others are left untouched, and
            // each write is a separate updateNotice lookup and save.
            if (notice.getUnread() == 1) {
                notice.setUnread(0);
                notices.updateNotice(notice);
            }
        }
    }
}
