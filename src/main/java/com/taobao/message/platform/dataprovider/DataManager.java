/*
 * Keeps a provider's nodes in one observable list, sorted by sort key under a comparator whose
 * direction mReverse flips. Nodes are matched by server id or client id, so one message is never
 * held twice. addData and updateData find existing nodes through indexByCode and find, replace
 * them in place, and re-sort the whole list when a replacement's key moved. addData then
 * binary-searches an insertion point for each new node. Most methods that read or change the list
 * are synchronized on this instance. notifyDataSetChanged runs the adapter callback on the main
 * thread, posting it when called from another thread.
 */
package com.taobao.message.platform.dataprovider;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.SessionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.list.ObservableMessageList;

/**
 * The nodes a data provider shows, kept in sort-key order (oldest first, newest first once
 * reversed) without two nodes of one code. Changes go straight to the observable list; listeners
 * of the screens are told through notifyDataSetChanged, on the main thread.
 */
public class DataManager {
    /**
     * addData compares mReplaceFlag only with REPLACE_EXISTING. Under it, an incoming node with a
     * known code overwrites the held one; under any other value, such as KEEP_EXISTING, the held
     * or first-seen node stays.
     */
    public static final int REPLACE_EXISTING = 0;
    public static final int KEEP_EXISTING = 1;

    public String mIdentifier;
    public final ObservableMessageList<ContentNode> mDataList = new ObservableMessageList<>();
    public boolean mReverse;
    public int mAppendNewMode;
    public int mReplaceFlag = REPLACE_EXISTING;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DataManager(String identifier) {
        this.mIdentifier = identifier;
    }

    /**
     * A new comparator is made on each call, and it reads mReverse at compare time: ascending sort
     * key, descending when reversed, 0 for equal keys.
     */
    public Comparator<ContentNode> comparator() {
        return new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode a, ContentNode b) {
                int result = Long.compare(a.getSortKey(), b.getSortKey());
                return mReverse ? -result : result;
            }
        };
    }

    public synchronized boolean addData(List<ContentNode> nodes, FetchType type) {
        if (nodes == null || nodes.isEmpty()) {
            return false;
        }
        // The index is built once before the loop. Its positions stay valid because the loop only
        // sets elements in place, and all inserts wait until after it.
        Map<String, Integer> index = indexByCode();
        // Deduplicates new nodes within the batch: the same code twice yields one insertion,
        // holding the later node under REPLACE_EXISTING and the first otherwise.
        Map<String, Integer> pending = new HashMap<>();
        List<ContentNode> toInsert = new ArrayList<>();
        boolean changed = false;
        boolean resort = false;
        for (ContentNode node : nodes) {
            if (node == null) {
                continue;
            }
            Integer position = find(index, node.getNodeCode());
            if (position != null) {
                if (mReplaceFlag == REPLACE_EXISTING) {
                    // A replacement whose sort key differs stays at the old slot, which would
                    // break the order binarySearch below depends on; the flag triggers a full
                    // re-sort.
                    if (comparator().compare(mDataList.get(position), node) != 0) {
                        resort = true;
                    }
                    mDataList.set(position, node);
                    changed = true;
                }
            } else {
                Integer pendingPosition = find(pending, node.getNodeCode());
                if (pendingPosition == null) {
                    putCode(pending, node.getNodeCode(), toInsert.size());
                    toInsert.add(node);
                } else if (mReplaceFlag == REPLACE_EXISTING) {
                    // putCode runs again so ids the newer node adds point to the same slot. First
                    // pending clientId c1, then c1 with id 9: find hits c:c1, and i:9 is added for
                    // that slot.
                    putCode(pending, node.getNodeCode(), pendingPosition);
                    toInsert.set(pendingPosition, node);
                }
            }
        }
        // The re-sort goes through a copy and a clear plus addAll, so observers see the list
        // emptied and refilled rather than moved items.
        if (resort) {
            List<ContentNode> copy = new ArrayList<>(mDataList);
            sortData(copy);
            mDataList.clear();
            mDataList.addAll(copy);
        }
        for (ContentNode node : toInsert) {
            // An absent key gives -(insertion)-1, mapped to insertion; a found key places the node
            // after that match. With keys [10,20,30], 25 returns -3, so it goes to position 2; 20
            // is found at 1, so it also goes to position 2.
            int position = Collections.binarySearch(mDataList, node, comparator());
            position = position < 0 ? -position - 1 : position + 1;
            mDataList.add(position, node);
            changed = true;
        }
        return changed;
    }

    /**
     * Only replaces nodes already held; null or unknown nodes are ignored and never inserted, and
     * the list is re-sorted when a key changed.
     */
    public synchronized boolean updateData(List<ContentNode> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return false;
        }
        Map<String, Integer> index = indexByCode();
        boolean changed = false;
        boolean resort = false;
        for (ContentNode node : nodes) {
            Integer position = node == null ? null : find(index, node.getNodeCode());
            if (position != null) {
                if (comparator().compare(mDataList.get(position), node) != 0) {
                    resort = true;
                }
                mDataList.set(position, node);
                changed = true;
            }
        }
        if (resort) {
            List<ContentNode> copy = new ArrayList<>(mDataList);
            sortData(copy);
            mDataList.clear();
            mDataList.addAll(copy);
        }
        return changed;
    }

    /**
     * Matches by List.contains on each node code, not through the id index. The backward loop
     * keeps unvisited indices from shifting after a removal.
     */
    public synchronized boolean removeData(List<Code> codes) {
        if (codes == null || codes.isEmpty()) {
            return false;
        }
        boolean changed = false;
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (codes.contains(mDataList.get(i).getNodeCode())) {
                mDataList.remove(i);
                changed = true;
            }
        }
        return changed;
    }

    public synchronized void removeData(Integer index) {
        if (index != null && index >= 0 && index < mDataList.size()) {
            // The cast selects List.remove(int) over remove(Object); a null or out-of-range index
            // does nothing.
            mDataList.remove((int) index);
        }
    }

    public synchronized void clearData() {
        mDataList.clear();
    }

    /**
     * The oldest node that passes the checker (null when none), the cursor for the next older
     * page.
     */
    public synchronized ContentNode getOldData(NodeChecker checker) {
        // Picks the smallest sort key whatever mReverse is, and ties keep the earliest node in
        // list order. A null checker lets every node pass.
        ContentNode oldest = null;
        for (ContentNode node : mDataList) {
            if (checker != null && !checker.check(node)) {
                continue;
            }
            if (oldest == null || node.getSortKey() < oldest.getSortKey()) {
                oldest = node;
            }
        }
        return oldest;
    }

    /**
     * Marks the sessions shown as read (their unread count becomes 0).
     */
    public synchronized void clearIMUnread() {
        for (int i = 0; i < mDataList.size(); i++) {
            ContentNode node = mDataList.get(i);
            // Only SessionModel nodes with session data are changed. The map is edited in place,
            // and set puts back the same node so list observers receive a change.
            if (node instanceof SessionModel && node.getSessionData() != null) {
                node.getSessionData().put("nonReadNumber", "0");
                mDataList.set(i, node);
            }
        }
    }

    /**
     * Not synchronized: it sorts whatever list the caller passes, here always a private copy. A
     * null list is ignored.
     */
    public void sortData(List<ContentNode> nodes) {
        if (nodes != null) {
            Collections.sort(nodes, comparator());
        }
    }

    public synchronized void reverse(boolean reverse) {
        // Re-sorts only when the direction actually changes.
        if (mReverse != reverse) {
            mReverse = reverse;
            List<ContentNode> copy = new ArrayList<>(mDataList);
            sortData(copy);
            mDataList.clear();
            mDataList.addAll(copy);
        }
    }

    public void setAppendNewMode(int appendNewMode) {
        this.mAppendNewMode = appendNewMode;
    }

    public void replaceFlag(int flag) {
        this.mReplaceFlag = flag;
    }

    public void notifyDataSetChanged(final RefreshToAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // On the main thread the adapter is told at once; from any other thread the call is posted
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.notifyDataSetChanged();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public ObservableMessageList<ContentNode> getDataList() {
        // The live list, read without locking; getNodeList returns a snapshot copy taken under the
        // lock.
        return mDataList;
    }

    public synchronized List<ContentNode> getNodeList() {
        return new ArrayList<>(mDataList);
    }

    public synchronized int getDataCount() {
        return mDataList.size();
    }

    public synchronized boolean isEmpty() {
        return mDataList.isEmpty();
    }

    /**
     * The position of each node by its server id and by its client id: a message added under its
     * client id is the same node as its send result and its synced copy, which carry both.
     */
    public Map<String, Integer> indexByCode() {
        // The c: and i: prefixes keep a client id and a server id with the same text apart. For an
        // id seen twice, the later position wins.
        Map<String, Integer> index = new HashMap<>();
        for (int i = 0; i < mDataList.size(); i++) {
            Code code = mDataList.get(i).getNodeCode();
            if (code != null && !TextUtils.isEmpty(code.getClientId())) {
                index.put("c:" + code.getClientId(), i);
            }
            if (code != null && !TextUtils.isEmpty(code.getId())) {
                index.put("i:" + code.getId(), i);
            }
        }
        return index;
    }

    private static void putCode(Map<String, Integer> index, Code code, int position) {
        if (code != null && !TextUtils.isEmpty(code.getClientId())) {
            index.put("c:" + code.getClientId(), position);
        }
        if (code != null && !TextUtils.isEmpty(code.getId())) {
            index.put("i:" + code.getId(), position);
        }
    }

    private static Integer find(Map<String, Integer> index, Code code) {
        // The server id is looked up first, and the client id only when that finds nothing. A code
        // with an empty id and clientId abc is found only under c:abc.
        Integer position = code == null || TextUtils.isEmpty(code.getId()) ? null : index.get("i:" + code.getId());
        return position != null || code == null || TextUtils.isEmpty(code.getClientId()) ? position : index.get("c:" + code.getClientId());
    }
}
