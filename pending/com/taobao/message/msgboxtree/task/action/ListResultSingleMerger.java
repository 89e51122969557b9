/*
 * Accumulates ContentNode results from several sources into one ListResult, keeping one entry per
 * node code. merge accepts a single ContentNode, a List (elements that are not nodes are ignored)
 * or a ListResult, and for a ListResult it also combines the cursor stored under key 1.
 * mUniqueCodeSet persists across merge calls, so duplicates are detected over the merger's whole
 * life. replace(true) makes a duplicate overwrite earlier entries instead of being dropped.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListResultSingleMerger extends BaseDispatcher.SingleMerger<ListResult> {

    /**
     * Codes already placed into a result list; nothing here clears it.
     */
    public Set<Code> mUniqueCodeSet = new HashSet<>();
    public boolean mReplaceFlag = false;

    static {
        d_2.a(-782678408);
    }

    public ListResultSingleMerger() {
    }

    public ListResultSingleMerger(ListResult result, DataInfo dataInfo) {
        super(result, dataInfo);
    }

    /**
     * The first sighting of a code appends the node. Later sightings are ignored unless the
     * replace flag is set, in which case every list position holding that code is overwritten. The
     * set is consulted rather than the list, so a code seen while merging into another result also
     * counts.
     */
    private void mergeList(List<ContentNode> resultList, ContentNode node) {
        if(!mUniqueCodeSet.contains(node.getNodeCode())) {
            resultList.add(node);
            mUniqueCodeSet.add(node.getNodeCode());
        } else if (mReplaceFlag) {
            for(int i = 0; i < resultList.size(); i++) {
                if(resultList.get(i).getNodeCode().equals(node.getNodeCode())) {
                    resultList.set(i, node);
                }
            }
        }
    }

    public void replace(boolean replace) {
        mReplaceFlag = replace;
    }

    @Override
    public Pair<ListResult, DataInfo> merge(Object data, DataInfo dataInfo, ListResult result, DataInfo resultInfo) {
        // A missing result, cursor map or data list is created first, so the first call can pass a
        // null result.
        if(result == null) {
            result = new ListResult();
            result.setType(0);
        }
        if(result.getCursorMap() == null) {
            result.setCursorMap(new HashMap<Integer, Object>(2));
        }
        if(result.getData() == null) {
            result.setData(new ArrayList<ContentNode>());
        }
        if(data instanceof ContentNode) {
            ContentNode node = (ContentNode) data;
            mergeList(result.getData(), node);
        }
        if(data instanceof List) {
            for(Object ele : (List<Object>)data) {
                if(ele instanceof ContentNode) {
                    ContentNode node = (ContentNode) ele;
                    mergeList(result.getData(), node);
                }
            }
        }
        if(data instanceof ListResult) {
            ListResult m = (ListResult) data;
            //add data
            for(ContentNode node : m.getContentNode()) {
                mergeList(result.getData(), node);
            }
            //merge cursor
            Map<Integer, Object> oriMap = result.getCursorMap();
            // Cursor values under key 1 are cast to Long. With no earlier cursor, the new one is
            // taken. An earlier -1 takes the larger of the two: -1 and 500 give 500, while -1 and
            // null keep -1. Any other earlier value stays: 300 with a new 500 keeps 300.
            Long ori = oriMap.containsKey(1)?(Long)oriMap.get(1):null;
            Map<Integer, Object> cursorMap = m.getCursorMap();
            Long cursor = cursorMap.containsKey(1)?(Long)cursorMap.get(1):null;
            Long nnd = null;
            if (ori == null) {
                nnd = cursor;
            } else if (ori == -1){//当原列表结果到底时，不管新列表cursor有没有到底，以新列表cursor为准
                if (cursor != null) {
                    nnd = Math.max(ori, cursor);
                }
            } else {
                nnd = ori;
            }

            if(nnd != null) {
                result.getCursorMap().put(1, nnd);
            }

        }
        // The returned DataInfo is new and empty; the incoming dataInfo and resultInfo are not
        // read.
        return new Pair<ListResult, DataInfo>(result, new DataInfo());
    }
}
