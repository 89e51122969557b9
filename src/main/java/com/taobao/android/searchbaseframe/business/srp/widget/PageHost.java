package com.taobao.android.searchbaseframe.business.srp.widget;

import com.taobao.android.searchbaseframe.context.BaseSearchContext;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;

/**
 * The model the widgets of a result page share: the page's data source and its settings.
 */
public class PageHost<DS extends SearchDataSource> {

    private final XslPageConfig<DS> pageConfig;
    private final DS dataSource;
    private DS currentDatasource;
    private ChildPageCreator childPageCreator;
    private boolean active = true;
    private final PageState pageState = new PageState();

    /** What a page records about itself while it is shown: its timings. */
    public static class PageState {
        private final Timings timings = new Timings();

        public Timings getTimings() {
            return timings;
        }
    }

    /** When the page's search started and when the page was bound, in ms (0: not yet). */
    public static class Timings {
        private long startTime;
        private long bindTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getBindTime() {
            return bindTime;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }
    }

    public PageHost(XslPageConfig<DS> pageConfig, DS dataSource) {
        this.pageConfig = pageConfig;
        this.dataSource = dataSource;
    }

    public XslPageConfig<DS> getPageConfig() {
        return pageConfig;
    }

    /** The data source of this page. */
    public DS getDataSource() {
        return dataSource;
    }

    /** The data source shown now: that of the selected tab, else the page's own. */
    public DS getCurrentDatasource() {
        return currentDatasource != null ? currentDatasource : dataSource;
    }

    public void setCurrentDatasource(DS datasource) {
        this.currentDatasource = datasource;
    }

    public BaseSearchContext getSearchContext() {
        return pageConfig == null ? null : pageConfig.getSearchContext();
    }

    public void setChildPageCreator(ChildPageCreator creator) {
        this.childPageCreator = creator;
    }

    /** The page host of the tab named key, or null when this page makes none. */
    public PageHost createChildPage(String key) {
        return childPageCreator == null ? null : childPageCreator.create(key);
    }

    public PageState getPageState() {
        return pageState;
    }

    /** Whether the page shows a header above its list (the page config's "hasHeader", default true). */
    public boolean hasHeader() {
        return pageConfig == null || pageConfig.getBoolean("hasHeader", true);
    }

    /** Whether the page shows one list rather than a pager of tabs (the page config's "useListWidget"). */
    public boolean useListWidget() {
        return pageConfig != null && pageConfig.getBoolean("useListWidget", false);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
