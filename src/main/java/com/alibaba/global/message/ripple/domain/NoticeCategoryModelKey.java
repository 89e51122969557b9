/*
 * Holds the noticeCategory table name and the entity field names of its columns as string
 * constants.
 */
package com.alibaba.global.message.ripple.domain;

public class NoticeCategoryModelKey {

    public final static String TABLE_NAME = "noticeCategory";//表名

    /**
     * The values are the camelCase field names given as the third Property argument in
     * NoticeCategoryModelDao, such as seqNo, not SQL column names such as SEQ_NO.
     */
    public final static String ID = "id";
    public final static String SEQNO = "seqNo";
    public final static String CHANNEL_ID = "channelId";
    public final static String PARENT_CHANNEL_ID = "parentChannelId";
    public final static String CHILD_COUNT = "childcount";
    public final static String TITLE = "title";
    public final static String CONTENT = "content";
    public final static String ICON_URL = "iconUrl";
    public final static String MSG_TYPE = "msgType";
    public final static String REMIND_TYPE = "remindType"; //消息提醒
    public final static String NON_READ_NUMBER = "nonReadNumber";
    public final static String GMT_READ = "gmtRead";
    public final static String UNREAD_CLEAR_STRAGY = "unreadClearStragy";
    public final static String MODE = "mode";
    public final static String EXT = "ext";
}
