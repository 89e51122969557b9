package com.taobao.android.searchbaseframe.datasource;

/**
 * Paging of a data source: the page size and the last page loaded (0 before the first).
 */
public class Pager {

    private int pageSize = 10;
    private int currentPage;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return currentPage + 1;
    }
}
