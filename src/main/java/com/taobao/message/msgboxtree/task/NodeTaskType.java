/*
 * Integer codes that identify node task kinds: action codes count up from ACTION_BASE, event codes
 * sit above EVENT_BASE, and EXTENT_BASE marks a range above both, so each group's numbers stay
 * apart.
 */
package com.taobao.message.msgboxtree.task;

public final class NodeTaskType {
    public static final int ACTION_BASE = 0;
    /**
     * Written as a literal; it equals ACTION_BASE + 1 only while ACTION_BASE is 0.
     */
    public static final int INIT = 1;
    public static final int Fetch = ACTION_BASE + 2;
    public static final int LIST = ACTION_BASE + 3;
    @Deprecated
    public static final int ADD = ACTION_BASE + 4;
    public static final int REMOVE = ACTION_BASE + 5;
    public static final int UPDATE_DATA = ACTION_BASE + 6;
    public static final int ADD_MESSAGE = ACTION_BASE + 8;
    public static final int ADD_SESSION = ACTION_BASE + 9;
    public static final int GLOBAL_REFRESH = ACTION_BASE + 10;
    public static final int LIST_MESSAGE = ACTION_BASE + 11;
    public static final int INIT_PAGE = ACTION_BASE + 12;
    public static final int UPDATE_MESSAGE = ACTION_BASE + 13;
    public static final int DELETE_CONVERSATION = ACTION_BASE + 14;
    public static final int CLEAR_ALL_MESSAGE_UNREAD_STATUS = ACTION_BASE + 15;

    /**
     * Offset 10000 keeps event codes clear of the action codes, whose highest value here is 15.
     */
    public static final int EVENT_BASE = 10000;
    public static final int EVENT_ADD_MESSAGE = EVENT_BASE + 1;
    public static final int EVENT_ADD_MESSAGE_ITEM = EVENT_BASE + 2;
    public static final int EVENT_UPDATE_NODE_DATA_ITEM = EVENT_BASE + 4;
    public static final int EVENT_REMOVE_ITEM = EVENT_BASE + 5;
    public static final int EVENT_UPDATE_MESSAGE_ITEM = EVENT_BASE + 6;
    public static final int EVENT_DELETE_CONVERSATION = EVENT_BASE + 7;
    public static final int EVENT_CLEAR_IM_UNREAD = EVENT_BASE + 8;

    /**
     * Starts a third range above every action and event code defined here.
     */
    public static final int EXTENT_BASE = 100000;
}
