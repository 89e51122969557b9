package com.taobao.message.platform.task.compute.remind.data;

import java.util.Map;

/**
 * What clearing a conversation's unread reminder covers: by key, the read time (2) and the
 * conversations (3).
 */
public class RemindClearData {
    public Map<Integer, Object> cursorMap;

    public Map<Integer, Object> getCursorMap() {
        return cursorMap;
    }

    public void setCursorMap(Map<Integer, Object> cursorMap) {
        this.cursorMap = cursorMap;
    }
}
