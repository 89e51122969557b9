/*
 * Holds refresh request parameters: a cursor time, a fetch type and a page size. They are
 * reachable both as public fields and through plain getters and setters.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.common.inter.service.type.FetchType;

import g.q.i.a.g.d_2;

public class RefreshData {

    /**
     * Until set, cursorTime is 0, fetchType is null and pageSize is 0.
     */
    public long cursorTime;
    public FetchType fetchType;
    public int pageSize;

    static {
        d_2.a(223756571);
    }

    public long getCursorTime() {
        return cursorTime;
    }

    public FetchType getFetchType() {
        return fetchType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCursorTime(long cursorTime) {
        this.cursorTime = cursorTime;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
