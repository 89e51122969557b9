/*
 * Keeps a stored category's unread count in step with read and delete actions. It reads the
 * category by the request's channelId and computes the new count from clearAll, the request's
 * removeAll flag or a single notice's unread state. The category is written and announced only
 * when the count actually changed. The input it received goes on to the next task unchanged in
 * every case.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;
import com.taobao.message.kit.util.TimeStamp;

import java.util.Collections;

/**
 * Lowers the stored unread count of the request's category: to 0 when clearAll (the category was
 * opened) or when every notice of it goes, else by one when the request's notice was unread (the
 * notice the previous task marked read, or the stored one). The changed category is posted as a
 * "category_change"/"update" event on the identifier's channel; the chain goes on either way.
 */
@SuppressWarnings("rawtypes")
public class UpdateLocalCategoryUnReadTask implements TaskHandler<Object, Object, Object> {
    /**
     * Fixed per instance; when true, every run resets the count to 0 whatever the request says.
     */
    public boolean clearAll;
    public String mIdentifier;

    public UpdateLocalCategoryUnReadTask(boolean clearAll, String identifier) {
        this.clearAll = clearAll;
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<Object> currentTask, ExecuteContext<Object, Object> context) {
        Object data = currentTask.getData();
        NoticeCategoryDataSource categories = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryDataSource.class);
        // Task data of another type, or no category store, makes this step a pass-through.
        if (!(data instanceof NoticeRequestData) || categories == null) {
            context.next(input);
            return;
        }
        NoticeRequestData param = (NoticeRequestData) data;
        NoticeCategory category = categories.getCategory(param.getChannelId());
        if (category == null) {
            context.next(input);
            return;
        }
        // Kept to decide later whether anything changed and as the base of the decrement.
        int before = category.getNonReadNumber();
        if (clearAll || param.isRemoveAll()) {
            category.setNonReadNumber(0);
            // The read time is stamped only when the count is cleared.
            category.setGmtRead(TimeStamp.getCurrentTimeStamp());
        } else {
            // A Notice handed on by the previous task takes precedence; the stored copy is read
            // only when the input is something else.
            Notice notice = input instanceof Notice ? (Notice) input : null;
            if (notice == null) {
                NoticeDataSource notices = ContainerManager.getInstance().get(mIdentifier, NoticeDataSource.class);
                notice = notices == null ? null : notices.getNotice(param.getMsgId());
            }
            if (notice != null && notice.getUnread() == 1) {
                // Floored at 0: a count of 3 becomes 2, while a count already at 0 stays 0 and so
                // triggers no write.
                category.setNonReadNumber(Math.max(0, before - 1));
            }
        }
        // An unchanged count skips both the store write and the event, so a repeated read posts
        // nothing.
        if (category.getNonReadNumber() != before) {
            categories.updateCategory(category);
            EventChannelSupport channel = ContainerManager.getInstance().get(mIdentifier, EventChannelSupport.class);
            if (channel != null) {
                Event<Object> event = Event.obtain("category_change", "update", (Object) Collections.singletonList(category));
                // The event carries the parent channelId in arg1 and the changed category as a
                // one-element list.
                event.arg1 = category.getParentChannelId();
                channel.postEvent(event);
            }
        }
        context.next(input);
    }
}
