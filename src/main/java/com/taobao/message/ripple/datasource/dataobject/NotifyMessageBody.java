/*
 * A plain holder for an event name and its data map, exposed both as public fields and through
 * bean getters and setters.
 */
package com.taobao.message.ripple.datasource.dataobject;

import java.util.Map;

public class NotifyMessageBody {
    public String event;
    public Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
