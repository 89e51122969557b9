/*
 * Filters lists of content nodes, each time working on a new copy, so the caller's list is
 * untouched and a null input gives an empty list. One overload drops nodes older than a start time
 * for old-direction fetches. Another keeps a single message type. The third removes nodes with a
 * repeated node code and caps how many nodes of one type survive.
 */
package com.taobao.message.msgboxtree.engine.helper;

import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeHelper {

    public static final String TAG = "NodeHelper";

    public List<ContentNode> filter(List<ContentNode> nodeList, long initStartTime,
                                    FetchType fetchType) {
        MessageLog.d(TAG, Thread.currentThread().getName(), "#cursor filter before size: ", nodeList == null ? 0 : nodeList.size());
        List<ContentNode> copy = new ArrayList<>();
        if (nodeList != null) {
            copy.addAll(nodeList);

        }
        // Walking backwards lets remove(i) run without shifting entries still to be visited. For
        // any fetch type other than FetchTypeOld, nothing is removed.
        for (int i = copy.size() - 1; i >= 0; i--) {
            ContentNode node = copy.get(i);
            if (FetchType.FetchTypeOld.equals(fetchType) && node.getSortKey() < initStartTime) {
                //cursor过滤
                copy.remove(i);
            }
        }
        MessageLog.d(TAG, Thread.currentThread().getName(), "#cursor filter after size: ", copy.size());
        return copy;
    }

    /**
     * True when initStartTime is -1 or the fetch goes toward older data.
     */
    public boolean isObtainEndSegment(long initStartTime, FetchType fetchType) {
        return initStartTime == -1 || FetchType.FetchTypeOld.equals(fetchType);
    }

    /**
     * 过滤MsgType类型
     */
    public List<ContentNode> filter(List<ContentNode> nodeList, int msgType) {
        List<ContentNode> copy = new ArrayList<>();
        if (nodeList != null) {
            copy.addAll(nodeList);

        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            ContentNode node = copy.get(i);
            if (node.getType() != msgType) {
                copy.remove(i);
            }
        }
        return copy;
    }

    /**
     * 过滤类型极其site限制
     */
    public List<ContentNode> filter(List<ContentNode> nodeList, int msgType, boolean active, int total) {
        MessageLog.d(TAG, Thread.currentThread().getName(), "#filterType filter before size: ", nodeList == null ? 0 : nodeList.size());
        List<ContentNode> copy = new ArrayList<>();
        if (nodeList != null) {
            copy.addAll(nodeList);
            Set<Object> nodeIdSet = new HashSet<>();
            List<Integer> invalidIndex = new ArrayList<>();
            int readyMatchCount = 0;
            int index = 0;
            int loop = 1;
            // Scan direction decides which duplicates and matches survive: a forward scan keeps
            // the earliest, an active scan starts at the tail and keeps the latest. E.g. nodes
            // coded A,B,A,C with types 1,2,1,1, msgType 1 and total 1: forward drops the second A
            // as a duplicate and C as over quota, giving [A,B]. Active drops index 2 as over quota
            // and index 0 as a duplicate, giving [B,C].
            if (active) {
                index = copy.size() - 1;
                loop = -1;
            }
            for (int i = 0; i < copy.size(); i++) {
                Node node = copy.get(index);
                if (nodeIdSet.contains(node.getNodeCode())) {
                    invalidIndex.add(index);
                } else {
                    nodeIdSet.add(node.getNodeCode());
                    if (node.getType() == msgType) {
                        readyMatchCount++;
                        if (readyMatchCount > total) {
                            invalidIndex.add(index);
                        }
                    }
                }
                index += loop;
            }
            // Active scans record indices in descending order. Reversing them makes the loop below
            // remove from the highest index down, so lower indices stay valid.
            if (active) {
                Collections.reverse(invalidIndex);
            }
            for (int i = invalidIndex.size() - 1; i >= 0; i--) {
                copy.remove((int) invalidIndex.get(i));
            }
        }
        MessageLog.d(TAG, Thread.currentThread().getName(), "#filterType filter after size: ", copy.size());
        return copy;
    }


}
