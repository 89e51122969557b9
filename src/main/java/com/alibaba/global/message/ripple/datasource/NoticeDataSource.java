package com.alibaba.global.message.ripple.datasource;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.domain.Notice;

import java.util.List;

/**
 * The local store of one identifier's notices.
 */
public interface NoticeDataSource extends IContainer {
    /**
     * Up to limit notices of channelId created before endTime, newest first.
     */
    List<Notice> listNotice(String channelId, long endTime, int limit);

    Notice getNotice(String msgId);

    /**
     * Adds new notices and overwrites those already stored (same msgId).
     */
    boolean saveNotice(List<Notice> list);

    boolean updateNotice(Notice notice);

    /**
     * Deletes the notices whose msgIds are given.
     */
    boolean deleteNotice(List<String> msgIds);

    /**
     * Deletes every notice of channelId.
     */
    boolean deleteNoticeByChannel(String channelId);
}
