/*
 * Shared string keys and names used by chat: quick-reply and IM switch settings, a QA list page
 * path and a QA count API name.
 */
package com.alibaba.global.message;

public class ChatConstants {

    public static final String KEY_QUICK_REPLY_INDEX = "k_quick_reply_index";
    public static final String KEY_IM_SWITCH_VERSION = "k_switch_version";
    public static final String KEY_IM_SWITCH_TYPE = "im";
    public static final String KEY_IM_SWITCH_TITLE = "Instant Messages";
    public static final String QAP_PAGE_QA_LIST= "qap:///qa-message-list.js";
    public static final String API_QA_COUNT = "mtop.lazada.lsms.qa.count";
}
