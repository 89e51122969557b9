package com.taobao.message.opensdk.component.msgflow;

/**
 * Shared constants for the message flow: load types that MessageFlowPresenter turns into view
 * refreshes, the page size passed to each queryMessage call, event names for taps and gestures on
 * message items, and parameter values carried by those events.
 */
public class MessageFlowConstant {
    /**
     * In MessageFlowPresenter.handleMessage, HISTORY inserts older rows, NEW scrolls to the bottom
     * unless the user has scrolled up, SEND always scrolls, and UPDATE only redraws.
     */
    public static final int TYPE_LOAD_HISTORY = 0;
    public static final int TYPE_LOAD_NEW = 1;
    public static final int TYPE_LOAD_SEND = 2;
    public static final int TYPE_LOAD_UPDATE = 3;
    /**
     * Not final, so it can be changed at runtime; the presenter reads it on every query.
     */
    public static int PAGE_SIZE = 15;
    public static int PAGE_VISIBLE_SIZE = 10;
    public static final String EVENT_CLICK_HEADIMG = "message_click_headimg";//点击头像
    public static final String EVENT_LONG_CLICK_HEADIMG = "message_long_click_headimg";//长按头像
    public static final String EVENT_CLICK_CONTENT = "message_click_content";//点击消息内容
    public static final String EVENT_CLICK_SPAN = "message_click_span";//点击消息中的超链接
    public static final String EVENT_CLICK_RIGHT_ICON = "message_click_right_icon";//点击消息内容右边的按钮
    public static final String EVENT_CLICK_RESEND = "message_click_resend";//点击消息内容小红点
    public static final String EVENT_LONG_CLICK_CONTENT = "message_long_click_content";//长按消息内容
    public static final String EVENT_DOUBLE_CLICK_TEXT = "message_double_click_text";//双击文本消息
    public static final String EVENT_TOUCH_CONTENT = "message_touch_content";//拖动消息内容
    public static final String MSG_CACHE_DIR = "official_msg_";
    public static final String FIRST_USER_KEY = "msg_first_user";



    /******点击手机号*********/
    public static final int EVENT_PARAM_PHONE_NUM = 100;//点击或点击事件里的参数,手机号

    /********话题来源**********/
    public static final int EVENT_PARAM_SOURCE_ACTIVE = 1;//主动触发
    public static final int EVENT_PARAM_SOURCE_TEMPLATE = 2;//自动触发 - 模板


    public static final int TIME_MODE_MERGE = 0;

    public static final int TIME_MODE_ALWAYS = 1;
}
