/*
 * Holds the route paths and Intent extra key names that the message pages use to open one another
 * and pass data, all as String constants. The route strings and keys must match the receiving side
 * character for character, and since they are copied into callers at compile time, a changed value
 * only takes effect where dependents are rebuilt.
 */
package com.alibaba.global.message.constants;

/**
 * 参数常量
 */
public class LazNavConstants {

    /**
     * 消息中心路径
     */
    public static final String MSG_CONTAINER_PATH = "/msgContainer";

    public static final String MSG_CATEGORY_PATH = "/msg_category";

    /**
     * 消息二级页
     */
    public static final String MSG_SECOND_PAGES_PATH = "/msg";

    /**
     * 聊天详情路径
     */
    public static final String MESSAGE_CHAT_PATH = "/message/chat_page";

    /**
     * Intent 内部数据 title
     */
    public static final String INTENT_PARAM_MSG_TITLE_KEY = "page_title";

    /**
     * Intent 内部数据 sessionId
     */
    public static final String INTENT_PARAM_MSG_SESSION_KEY = "msg_session_key";

    /**
     * Intent内部数据 标记二级页
     */
    public static final String INTENT_PARAM_MSG_SHOW_BACK = "msg_show_back_icon";

    /**
     * 是否首页启动
     */
    public static final String INTENT_IS_HOMEPAGE = "is_homepage";

    /**
     * 是否主页tab启动
     */
    public static final String INTENT_IS_MAINTAB = "is_maintab";

    /**
     * 是否二级页
     */
    public static final String INTENT_SECONDARY_PAGE = "secpage";

    /**
     * session id
     */
    public static final String INTENT_PARAM_SESSION = "sessionId";

    /**
     * 来源 from
     */
    public static final String INTENT_PARAM_FROM = "from";

    /**
     * INTENT_PARAM_MAINTAB is "maintab", a different key from INTENT_IS_MAINTAB's "is_maintab". A
     * value stored under one cannot be read under the other.
     */
    public static final String INTENT_PARAM_MAINTAB = "maintab";

    /**
     * Unlike the key names above it, this is a value, the text "show", so it belongs on the value
     * side of an extra, not the key side.
     */
    public static final String DEFAULT_VALUE_SHOW = "show";

}
