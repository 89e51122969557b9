package com.taobao.android.searchbaseframe.business.srp.widget;

import com.taobao.android.searchbaseframe.context.BaseSearchContext;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one page, shared by the page hosts made for it (one per tab): its data source, its
 * search context, whether it loads by itself, and named values.
 */
public class XslPageConfig<DS extends SearchDataSource> {

    private final DS dataSource;
    private final BaseSearchContext searchContext;
    private final Map<String, Object> values = new HashMap<>();
    private boolean autoLoad;

    public XslPageConfig(DS dataSource, BaseSearchContext searchContext) {
        this.dataSource = dataSource;
        this.searchContext = searchContext;
    }

    public DS getDataSource() {
        return dataSource;
    }

    public BaseSearchContext getSearchContext() {
        return searchContext;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
