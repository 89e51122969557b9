/*
 * Carries the codes of the nodes a remove action targets, as a list reachable through a public
 * field or its accessors.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.common.code.Code;

import g.q.i.a.g.d_2;

import java.util.List;

public class RemoveData {

    public List<Code> removeNodeCodeList;

    static {
        d_2.a(595882904);
    }

    /**
     * This constructor leaves the list null until the setter is called.
     */
    public RemoveData() {
    }

    public RemoveData(List<Code> removeNodeCodeList) {
        this.removeNodeCodeList = removeNodeCodeList;
    }

    public List<Code> getRemoveNodeCodeList() {
        return removeNodeCodeList;
    }

    public void setRemoveNodeCodeList(List<Code> removeNodeCodeList) {
        this.removeNodeCodeList = removeNodeCodeList;
    }
}
