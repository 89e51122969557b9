/*
 * Plain holder pairing a content node with its ChangedRecoder and a needReport flag, with a getter
 * and setter for each. The fields are public and start as false and null.
 */
package com.taobao.message.msgboxtree.engine.operator.data;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

public class NodeChangedData {
    /**
     * Stays false until setNeedReport is called.
     */
    public boolean needReport;
    public ChangedRecoder changedRecoder;
    public ContentNode contentNode;

    public boolean isNeedReport() {
        return needReport;
    }

    public ChangedRecoder getChangedRecoder() {
        return changedRecoder;
    }

    public ContentNode getContentNode() {
        return contentNode;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public void setChangedRecoder(ChangedRecoder changedRecoder) {
        this.changedRecoder = changedRecoder;
    }

    public void setContentNode(ContentNode contentNode) {
        this.contentNode = contentNode;
    }
}
