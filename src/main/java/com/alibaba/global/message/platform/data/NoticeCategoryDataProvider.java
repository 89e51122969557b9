/*
 * Supplies notice categories to the UI through DataProvider, optionally limited to one channel.
 * Each operation looks up NoticeCategoryService in ContainerManager by this provider's identifier.
 * If the service is absent, it reports error "1000" to the DataCallback, except for the
 * no-callback reload started by events. loadData goes through RefreshTaskCallback, so the first
 * remote batch replaces the whole list. "category_change" events either update matching items in
 * place or trigger a forced reload.
 */
package com.alibaba.global.message.platform.data;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.platform.data.observer.DataChangeListener;
import com.alibaba.global.message.platform.data.vo.DataConvertUtils;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.platform.service.NoticeCategoryService;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.scheduler.BaseRunnable;
import com.alibaba.global.message.ripple.scheduler.Coordinator;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;
import com.taobao.message.kit.ConfigManager;

import java.util.List;

public class NoticeCategoryDataProvider extends DataProvider<NoticeCategory, NoticeCategoryVO> {

    public String channelId;

    public NoticeCategoryDataProvider(String identifier, DataChangeListener dataChangeListener) {
        this(identifier, null, dataChangeListener);
    }

    public NoticeCategoryDataProvider(String identifier, String channelId, DataChangeListener dataChangeListener) {
        super(identifier, dataChangeListener);
        // An empty channel id is stored as null so that onEvent can match it against events that
        // carry no channel.
        this.channelId = StringUtils.isEmpty(channelId) ? null : channelId;
    }


    @Override
    public NoticeCategoryVO convertData(NoticeCategory input) {
        return DataConvertUtils.convertNoticeCategory(input);
    }

    @Override
    public void onDestory() {
        NoticeCategoryService service = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryService.class);
        if (service != null) {
            service.removeEventListener(this);
        }
    }

    /**
     * Runs on the serial queue after checkInit, so listener registration is retried before each
     * load. forceRefresh both skips cached results and is passed to the service.
     */
    public void loadData(final boolean forceRefresh, final DataCallback dataCallback) {
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                checkInit();
                RefreshTaskCallback taskCallback = new RefreshTaskCallback(dataCallback, forceRefresh);
                NoticeCategoryService service = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryService.class);
                if (service != null) {
                    service.loadData(forceRefresh, channelId, taskCallback);
                } else {
                    if (dataCallback != null) {
                        dataCallback.onError("1000", "sdk not init");
                    }
                }
            }
        });
    }

    @Override
    public boolean registerEvent() {
        NoticeCategoryService service = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryService.class);
        if (service != null) {
            service.addEventListener(this);
            return true;
        }
        return false;
    }

    public void clearUnread(final NoticeCategoryVO category, final DataCallback callback) {
        // Only strategy 0 sends a request. A null category or any other strategy returns at once
        // without calling the callback.
        if (category != null && category.unreadClearStragy == 0) {
            Coordinator.doBackGroundSerialTask(new BaseRunnable() {
                @Override
                public void execute() {
                    checkInit();
                    LocalPriorityTaskCallback taskCallback = new LocalPriorityTaskCallback(callback);
                    NoticeRequestData requestData = new NoticeRequestData();
                    requestData.setChannelId(category.channelId);
                    // Asks to clear unread state only when the category shows a positive unread
                    // count.
                    requestData.setUnread(category.nonReadNumber > 0 ? true : false);
                    requestData.setUserId(ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier));
                    NoticeCategoryService service = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryService.class);
                    if (service != null) {
                        // Casting through the raw TaskCallback lets the list-typed callback be
                        // passed where the service expects a single-category callback.
                        service.clearUnread(requestData, (TaskCallback<NoticeCategory>) (TaskCallback) taskCallback);
                    } else {
                        if (callback != null) {
                            callback.onError("1000", "sdk not init");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onEvent(Event<?> event) {
        // The channel matches when both sides are null, or when channelId equals
        // String.valueOf(arg1). With channelId "5", an arg1 of 5 matches, while a null arg1
        // becomes "null" and does not match.
        if (event != null && "category_change".equals(event.type)) {
            //更新数据
            if ((channelId == null && event.arg1 == null) || StringUtils.equals(channelId, String.valueOf(event.arg1))) {
                if ("update".equals(event.name)) {
                    updateData((List<NoticeCategory>) event.content);
                }
            }
            // Unlike "update", a "refresh" event reloads regardless of channel, with forceRefresh
            // true and no DataCallback.
            if ("refresh".equals(event.name)) {
                loadData(true, null);
            }
        }
    }
}
