package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import java.io.Serializable;

/**
 * One message of a history page: the protocol header and body, each as JSON text.
 */
public class MessageData implements Serializable {
    public String header;
    public String body;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
