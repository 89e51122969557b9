/*
 * A mutable holder for an event's integer type code and its list of related content items,
 * accessed through plain getters and setters.
 */
package com.taobao.message.msgboxtree.task.event.data;

import java.util.List;

/**
 * 事件节点数据
 */
public class EventNodeData<T> {

    //相关消息列表
    public List<T> contentList;
    //事件类型
    public int type;

    public List<T> getContentList() {
        return contentList;
    }

    /**
     * The event handlers compare this value with 2 in check() to decide whether they apply.
     */
    public int getType() {
        return type;
    }

    public void setContentList(List<T> contentList) {
        this.contentList = contentList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
