/*
 * Sorts a node's child content list in place by ascending sort key. The order is reversed when the
 * node's child sort data is a LinearChildSortData with direction 1. sort ignores null arguments
 * and uses this linear ordering for every child sort type.
 */
package com.taobao.message.msgboxtree.tree.sort;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;

import g.q.i.a.g.d_2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelper {
    static {
        d_2.a(-1052610952);
    }

    private void linearSort(final Node node, List<ContentNode> childNodeList){
        // Keys are compared with < and >, so the result is correct for any long values. Example:
        // keys 5, 1, 3 become 1, 3, 5, and 5, 3, 1 with direction 1.
        Collections.sort(childNodeList, new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode lhs, ContentNode rhs) {
                long lhsSortKey = lhs.getSortKey();
                long rhsSortKey = rhs.getSortKey();
                if(lhsSortKey < rhsSortKey){
                    return -1;
                }else if(lhsSortKey > rhsSortKey){
                    return 1;
                }
                return 0;
            }
        });
        if(node.getChildSortData() instanceof LinearChildSortData
                && ((LinearChildSortData)node.getChildSortData()).getDirection() == 1){
            // Reversing after the stable sort also reverses the relative order of equal keys.
            Collections.reverse(childNodeList);
        }
    }

    public void sort(final Node node, List<ContentNode> childNodeList){
        if(node == null)return;
        if(childNodeList == null)return;
        int sortType = node.getChildSortType();
        // Both branches call linearSort, so any sort type gives the same result.
        if(sortType == 0){//线性排序
            linearSort(node, childNodeList);
        }else{//线性排序
            linearSort(node, childNodeList);
        }
    }
}
