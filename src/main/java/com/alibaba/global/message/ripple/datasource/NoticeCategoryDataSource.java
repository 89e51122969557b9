package com.alibaba.global.message.ripple.datasource;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.domain.NoticeCategory;

import java.util.List;

/**
 * The local store of one identifier's notice categories (the message box's channels).
 */
public interface NoticeCategoryDataSource extends IContainer {
    /**
     * The categories under parentChannelId (null or empty: the top level), in seqNo order.
     */
    List<NoticeCategory> listCategory(String parentChannelId);

    NoticeCategory getCategory(String channelId);

    /**
     * Makes list the whole level under parentChannelId: rows of that level not in list go.
     */
    boolean replaceCategory(String parentChannelId, List<NoticeCategory> list);

    boolean updateCategory(NoticeCategory category);
}
