/*
 * Server response for a tree query: one tree version and the list of remote nodes. These are the
 * two arguments NodeConverter.convert takes for a list. @Keep keeps the class and fields from
 * being removed or renamed when the app is shrunk.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import g.q.i.a.g.d_2;

import java.io.Serializable;
import java.util.List;

@Keep
public class QueryTreeInfoData implements Serializable{
    public static final long serialVersionUID = 1L;
    /**返回节点树版本号*/
    public String treeVersion;
    /**返回节点列表*/
    public List<RemoteNode> nodeList;

    static {
        d_2.a(-2145019071);
        d_2.a(1028243835);
    }

    public List<RemoteNode> getNodeList() {
        return nodeList;
    }

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setNodeList(List<RemoteNode> nodeList) {
        this.nodeList = nodeList;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }

    @Override
    public String toString() {
        return "QueryTreeInfoData{" +
                "treeVersion='" + treeVersion + '\'' +
                ", nodeList=" + nodeList +
                '}';
    }
}
