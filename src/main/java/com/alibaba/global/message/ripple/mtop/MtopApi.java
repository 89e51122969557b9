/*
 * Holds the remote API names that the message box calls, each next to a short key string that goes
 * with it. There are constants only, with no behavior.
 */
package com.alibaba.global.message.ripple.mtop;

public class MtopApi {

    /**
     * API names are dotted service strings. The voucher ones below use a different prefix from the
     * category and message ones, so don't derive one from another.
     */
    public static final String API_CATEGORY_LIST = "mtop.global.message.box.category.list";

    public static final String API_CATEGORY_LIST_KEY = "categoryList";

    public static final String API_CATEGORY_CLEAR_UNREAD = "mtop.global.message.box.category.read";

    public static final String API_CATEGORY_CLEAR_UNREAD_KEY = "categoryClearUnread";


    //message
    public static final String API_NOTICE_LIST = "mtop.global.message.box.message.list";

    public static final String API_NOTICE_LIST_KEY = "messageList";

    public static final String API_NOTICE_CLEAR_UNREAD = "mtop.global.message.box.message.read";

    public static final String API_NOTICE_CLEAR_UNREAD_KEY = "messageClearUnread";

    public static final String API_NOTICE_DELETE = "mtop.global.message.box.message.delete";

    public static final String API_NOTICE_DELETE_KEY = "messageDelete";

    //voucher
    public static final String API_NOTICE_QUERY_VOUCHER = "mtop.global.messagebox.app.buyer.inboxView.queryVoucher";
    /**
     * Each *_KEY value is a short label paired with the API name declared just above it. Keep the
     * pairs together when adding or renaming an API.
     */
    public static final String API_NOTICE_QUERY_VOUCHER_KEY = "queryVoucherInfo";

    public static final String API_NOTICE_COLLECT_VOUCHER = "mtop.global.messagebox.app.buyer.inboxView.collectVoucher";
    public static final String API_NOTICE_COLLECT_VOUCHER_KEY = "collectVoucherInfo";
}
