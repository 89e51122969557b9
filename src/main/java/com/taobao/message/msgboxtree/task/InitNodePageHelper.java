/*
 * Stores and reads per-identifier, per-target paging state for node initialization, a numeric
 * cursor and a continuation string, in the string key-value store, and serializes initialization
 * with a static flag guarded by one monitor. Keys come from identifier plus the target's toString,
 * so readers and writers match only when both use the same pair. A caller that gets true from
 * tryInit holds the slot until onCompleted runs; until then, other callers block up to a minute
 * and then get false.
 */
package com.taobao.message.msgboxtree.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.ValueUtil;

public class InitNodePageHelper {
    public static final String KEY_INIT_NODE_CURSOR = "init_node_page_cursor_%s_%s";
    public static final String KEY_INIT_NODE_NEXTFROMSESSIONLIST = "init_node_page_nextFromSessionList_%s_%s";
    public static Object sync = new Object();
    /**
     * Read and written only while holding sync; true means some caller has claimed the init slot
     * and has not yet called onCompleted.
     */
    public static boolean isIniting;

    public static long getInitNodeCursor(
        String identifier, Code target) {
        return ValueUtil.getLong(KVStore.getStringKV(getNodeCursorKey(identifier,target)));
    }
    public static String getInitNodeNextFromSessionList(
        String identifier, Code target) {
        return KVStore.getStringKV(getNodeNextFromSessionListKey(identifier,target));
    }
    public static String getNodeCursorKey(
        String identifier, Code target){
        return String.format(KEY_INIT_NODE_CURSOR,identifier,target.toString());
    }
    public static String getNodeNextFromSessionListKey(
        String identifier, Code target){
        return String.format(KEY_INIT_NODE_NEXTFROMSESSIONLIST,identifier,target.toString());
    }
    public static void putInitNodeCursor(String identifier, Code target, long cursor) {
        KVStore.addStringKV(getNodeCursorKey(identifier,target), String.valueOf(cursor));
    }
    public static void putInitNodeNextFromSessionList(String identifier, Code target, String nextFromSessionList) {
        KVStore.addStringKV(getNodeNextFromSessionListKey(identifier,target), nextFromSessionList);
    }

    /**
     * Waits up to one minute for a running init to finish, then claims the init slot if it is free.
     */
    public static final boolean tryInit(String identifier, long cursor) {
        synchronized (sync) {
            if (isIniting) {
                try {
                    // Waits once, for at most 60000 ms; on timeout, interrupt or wakeup the flag
                    // is checked again below rather than looping.
                    sync.wait(60*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After notifyAll every waiter reaches this check in turn; the first to get the
            // monitor sees false and claims the slot, and the rest see true and return false.
            if (isIniting) {
                return false;
            }
            isIniting = true;
        }
        return true;
    }
    public static void onCompleted() {
        synchronized (sync) {
            isIniting = false;
            // notifyAll, not notify, so every thread blocked in tryInit wakes and can recheck the
            // flag.
            sync.notifyAll();
        }
    }
}
