/*
 * Serializable payload carrying the content nodes a query returned. nodeList stays null until set,
 * and @Keep stops minification from removing the class.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.io.Serializable;
import java.util.List;

@Keep
public class QueryNodeListData implements Serializable {
    public List<ContentNode> nodeList;
    public static final long serialVersionUID = 1L;

    public List<ContentNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<ContentNode> nodeList) {
        this.nodeList = nodeList;
    }
}
