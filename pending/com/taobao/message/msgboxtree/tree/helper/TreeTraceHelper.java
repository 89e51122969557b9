/*
 * Records the nodes met while walking a tree: their codes in visit order, the same codes in a set
 * for quick visited checks, and, once snapshots are enabled, a clone of each node. Callers enable
 * snapshots first when they want clones, then record each node, then read the path or serialize
 * the whole trace to JSON.
 */
package com.taobao.message.msgboxtree.tree.helper;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Node;

import com.alibaba.fastjson.JSON;
import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TreeTraceHelper {

    public boolean snapshotFlag = false;

    public List<Code> path = new ArrayList<>();

    public Set<Code> nodeIdSet = new HashSet<>();

    public List<Node> pathNodeSnapshot;

    static {
        d_2.a(-1262574695);
    }

    /**
     * Always replaces the snapshot list with an empty one, even when disabling, so earlier clones
     * are dropped.
     */
    public void enableSnapshot(boolean enable) {
        this.snapshotFlag = enable;
        pathNodeSnapshot = new ArrayList<Node>();
    }

    public List<Code> getPath() {
        return path;
    }

    public boolean isVisited(String nodeId) {
        return nodeIdSet.contains(new Code(nodeId));
    }

    public void record(Node node) {
        if(node == null) {
            return;
        }
        path.add(node.getNodeCode());
        nodeIdSet.add(node.getNodeCode());
        if(snapshotFlag) {
            pathNodeSnapshot.add(node.clone());
        }
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "TreeTraceHelper{" +
                "snapshotFlag=" + snapshotFlag +
                ", path=" + path +
                ", nodeIdSet=" + nodeIdSet +
                ", pathNodeSnapshot=" + pathNodeSnapshot +
                '}';
    }
}
