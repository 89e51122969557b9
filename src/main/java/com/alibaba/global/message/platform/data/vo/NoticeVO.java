/*
 * Serializable view object for one notice, filled by DataConvertUtils.convertNotice; templateName
 * and templateData stay null when the notice's JSON strings are empty.
 */
package com.alibaba.global.message.platform.data.vo;

import java.io.Serializable;

public class NoticeVO implements Serializable {

    public String msgId;
    public String msgType;
    public String channelId;
    public int unread;
    public int status;
    public String ext;
    public long gmtCreate;

    public String templateName;
    public TemplateData templateData;
}
