package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the stored unread count of the request's child categories to 0, posts them as a
 * "category_change"/"update" event of that parent and hands them to the caller.
 */
@SuppressWarnings("rawtypes")
public class UpdateLocalChildCategoryUnReadTask implements TaskHandler<Object, NoticeRequestData, List<NoticeCategory>> {
    public String mIdentifier;

    public UpdateLocalChildCategoryUnReadTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeRequestData> currentTask, ExecuteContext<Object, List<NoticeCategory>> context) {
        String channelId = currentTask.getData().getChannelId();
        NoticeCategoryDataSource categories = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryDataSource.class);
        List<NoticeCategory> changed = new ArrayList<>();
        if (categories != null) {
            for (NoticeCategory child : categories.listCategory(channelId)) {
                if (child.getNonReadNumber() != 0) {
                    child.setNonReadNumber(0);
                    categories.updateCategory(child);
                    changed.add(child);
                }
            }
        }
        if (!changed.isEmpty()) {
            EventChannelSupport channel = ContainerManager.getInstance().get(mIdentifier, EventChannelSupport.class);
            if (channel != null) {
                Event<Object> event = Event.obtain("category_change", "update", (Object) changed);
                event.arg1 = channelId;
                channel.postEvent(event);
            }
            context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_LOCAL, changed));
        }
        context.onCompleted();
    }
}
