package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;
import java.util.Map;

/**
 * A page of a list task: the nodes, the cursors to page on from, and the time of the last node.
 */
public class ListResult {
    public List<ContentNode> contentNode;
    public Map cursorMap;
    public long endCursorTime;
    public int type;

    public List<ContentNode> getContentNode() {
        return contentNode;
    }

    public void setContentNode(List<ContentNode> contentNode) {
        this.contentNode = contentNode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The page's nodes; the same list as getContentNode.
     */
    public List<ContentNode> getData() {
        return contentNode;
    }

    public void setData(List<ContentNode> data) {
        this.contentNode = data;
    }

    public Map getCursorMap() {
        return cursorMap;
    }

    public void setCursorMap(Map cursorMap) {
        this.cursorMap = cursorMap;
    }

    public long getEndCursorTime() {
        return endCursorTime;
    }

    public void setEndCursorTime(long endCursorTime) {
        this.endCursorTime = endCursorTime;
    }
}
