/*
 * Loads notices page by page into the sorted DataProvider list and keeps them current. refresh
 * requests the newest page; loadMore requests the page ending at the last item in the current
 * list. Both send limit items per page and look up NoticeService by identifier, reporting error
 * "1000" when it is absent. A pushed "notice_change" event triggers a non-forced refresh of that
 * channel. deleteNotice removes the returned notices locally, and clearNoticeUnread merges the
 * returned data.
 */
package com.alibaba.global.message.platform.data;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.platform.data.observer.DataChangeListener;
import com.alibaba.global.message.platform.data.vo.DataConvertUtils;
import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.alibaba.global.message.platform.service.NoticeService;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ripple.scheduler.BaseRunnable;
import com.alibaba.global.message.ripple.scheduler.Coordinator;
import com.alibaba.global.message.ripple.task.notice.param.NoticeListRequestData;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;
import com.taobao.message.kit.ConfigManager;

/**
 * @Description: 通知数据提供者
 */

public class NoticeDataProvider extends DataProvider<Notice, NoticeVO> {

    /**
     * A value of 1 makes refresh merge results into the current list; any other value makes
     * refresh replace the list with its first remote batch.
     */
    public int mode = 1;

    /**
     * Page size sent with every list request; setLimit changes it for later requests only.
     */
    public int limit = 20;

    public NoticeDataProvider(String identifier, DataChangeListener dataChangeListener, int mode) {
        super(identifier, dataChangeListener);
        this.mode = mode;
    }

    @Override
    public NoticeVO convertData(Notice input) {
        return DataConvertUtils.convertNotice(input);
    }

    @Override
    public void onDestory() {
        NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
        if (service != null) {
            service.removeEventListener(this);
        }
    }

    @Override
    public boolean registerEvent() {
        NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
        if (service != null) {
            service.addEventListener(this);
            return true;
        }
        return false;
    }


    public void refresh(final String channelId, final boolean forceRefresh, final DataCallback callback) {
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                checkInit();
                NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
                if (service != null) {
                    LocalPriorityTaskCallback taskCallback = null;
                    // In mode 1, a forced refresh ignores cached results and merges remote ones,
                    // and a normal refresh merges both. In other modes, the first remote batch
                    // clears the list.
                    if (mode == 1) {
                        taskCallback = forceRefresh ? new RemotePriorityTaskCallback(callback) : new LocalPriorityTaskCallback(callback);
                    } else {
                        taskCallback = new RefreshTaskCallback(callback, forceRefresh);
                    }
                    NoticeListRequestData requestData = new NoticeListRequestData();
                    requestData.setChannelId(channelId);
                    requestData.setForceRefresh(forceRefresh);
                    requestData.setLoadMore(false);
                    requestData.setUserId(ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier));
                    // A refresh is never anchored to an existing item; it always asks with the
                    // largest possible end time.
                    requestData.setEndTime(Long.MAX_VALUE);
                    requestData.setLimit(limit);
                    service.loadData(requestData, taskCallback);
                } else {
                    if (callback != null) {
                        callback.onError("1000", "sdk not init");
                    }
                }
            }
        });

    }

    public void loadMore(final String channelId, final DataCallback dataCallback) {
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                checkInit();
                NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
                if (service != null) {
                    LocalPriorityTaskCallback taskCallback = new LocalPriorityTaskCallback(dataCallback);
                    NoticeListRequestData requestData = new NoticeListRequestData();
                    requestData.setChannelId(channelId);
                    requestData.setForceRefresh(false);
                    requestData.setLoadMore(true);
                    requestData.setUserId(ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier));
                    // The last item in sorted order is the paging anchor. With an empty list the
                    // end time stays at Long.MAX_VALUE, so the first loadMore asks like a refresh
                    // but merges without clearing.
                    Notice data = getLastData();
                    requestData.setEndTime(Long.MAX_VALUE);
                    if (data != null) {
                        requestData.setEndTime(data.getGmtCreate());
                    }
                    requestData.setLimit(limit);
                    service.loadData(requestData, taskCallback);
                } else {
                    if (dataCallback != null) {
                        dataCallback.onError("1000", "sdk not init");
                    }
                }
            }
        });

    }

    @Override
    public void onEvent(Event<?> event) {
        if (event != null && "notice_change".equals(event.type)) {
            // The event content is cast to AccsMessage, and only its channel is refreshed, without
            // force or callback. In mode 1 that merges both cached and remote results.
            if ("fromAgoo".equals(event.name)) {
                AccsMessage accsMessage = (AccsMessage) event.content;
                refresh(accsMessage.channelId, false, null);
            }
        }
    }

    public void deleteNotice(final NoticeVO noticeVO, final boolean removeAll, final DataCallback dataCallback) {
        // A null notice returns at once, without a background task or a callback.
        if (noticeVO == null) {
            return;
        }
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                checkInit();
                NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
                if (service != null) {
                    // On success, the notices returned by the service are removed from the list
                    // and the index before onSuccess is called.
                    RemoveTaskCallback taskCallback = new RemoveTaskCallback(dataCallback);
                    NoticeRequestData requestData = new NoticeRequestData();
                    requestData.setUserId(ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier));
                    requestData.setChannelId(noticeVO.channelId);
                    requestData.setMsgId(noticeVO.msgId);
                    requestData.setMsgType(noticeVO.msgType);
                    // gmtCreate is sent as a decimal string of the notice's value.
                    requestData.setGmtCreate(String.valueOf(noticeVO.gmtCreate));
                    requestData.setRemoveAll(removeAll);
                    service.deleteNotice(requestData, (TaskCallback<Notice>) (TaskCallback) taskCallback);
                } else {
                    if (dataCallback != null) {
                        dataCallback.onError("1000", "sdk not init");
                    }
                }
            }
        });
    }

    public void clearNoticeUnread(final NoticeVO noticeVO, final DataCallback dataCallback) {
        Coordinator.doBackGroundSerialTask(new BaseRunnable() {
            @Override
            public void execute() {
                checkInit();
                NoticeService service = ContainerManager.getInstance().get(mIdentifier, NoticeService.class);
                if (service != null) {
                    // Notices returned after clearing unread state are merged through addData,
                    // replacing the stored copies that share their key.
                    LocalPriorityTaskCallback taskCallback = new LocalPriorityTaskCallback(dataCallback);
                    NoticeRequestData requestData = new NoticeRequestData();
                    requestData.setUserId(ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier));
                    requestData.setChannelId(noticeVO.channelId);
                    requestData.setMsgId(noticeVO.msgId);
                    requestData.setMsgType(noticeVO.msgType);
                    requestData.setGmtCreate(String.valueOf(noticeVO.gmtCreate));
                    service.clearNoticeUnread(requestData, (TaskCallback<Notice>) (TaskCallback) taskCallback);
                } else {
                    if (dataCallback != null) {
                        dataCallback.onError("1000", "sdk not init");
                    }
                }
            }
        });
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
