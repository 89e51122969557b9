/*
 * Holds the computed map, virtual flag and sync mode that a node keeps as defaults for its
 * children. NodeImpl stores one through setChildDefault and returns it unchanged. Every member is
 * a plain field accessor, and computedMap starts null.
 */
package com.taobao.message.msgboxtree.tree;

import g.q.i.a.g.d_2;

import java.util.Map;

public class ChildDefaultValue {

    public Map<String, Computed> computedMap;

    public boolean isVirtual;

    public int syncMode;

    static {
        d_2.a(1631527527);
    }

    public Map<String, Computed> getComputedMap() {
        return this.computedMap;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setComputedMap(Map<String, Computed> computedMap) {
        this.computedMap = computedMap;
    }

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public void setVirtual(boolean anVirtual) {
        isVirtual = anVirtual;
    }
}
