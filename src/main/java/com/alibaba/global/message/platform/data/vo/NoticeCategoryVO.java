/*
 * Serializable view object for one notice channel, filled by
 * DataConvertUtils.convertNoticeCategory from a NoticeCategory. emptyTip comes from the category's
 * ext JSON and stays null when that JSON is empty or lacks the key.
 */
package com.alibaba.global.message.platform.data.vo;

import java.io.Serializable;

public class NoticeCategoryVO implements Serializable {
    /**
     * 序号
     */
    public int seqno;
    /**
     * 频道Id
     */
    public String channelId;
    /**
     * 父频道Id
     */
    public String parentChannelId;

    /**
     * 文案内容
     */
    public String content;
    /**
     * 频道Title
     */
    public String title;
    /**
     * 频道Icon
     */
    public String iconUrl;
    /**
     * 频道未读数
     */
    public int nonReadNumber;
    /**
     * 未处理消息清零策略
     */
    public int unreadClearStragy;
    /**
     * 免打扰种类
     */
    public int remindType;
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 频道类型
     */
    public int mode;
    /**
     * 子频道数
     */
    public int childCount;
    /**
     * 空状态文案
     */
    public String emptyTip;
}
