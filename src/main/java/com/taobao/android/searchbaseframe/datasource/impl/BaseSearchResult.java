/*
 * Holds one search response, or several pages merged into one, for the result page to bind.
 * Parsing code fills it through the add and set methods. merge then appends a later page's cells
 * and templates, while the mods, main info and tabs stay those of the first result. Parceling
 * keeps only the cache flag, page number, main info and raw module strings. core is transient, so
 * it must be set again with setCore after restoring.
 */
package com.taobao.android.searchbaseframe.datasource.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultLayoutInfoBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultMainInfoBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.datasource.result.AbsSearchResult;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a search result, or the pages so far merged: main info, modules, list cells, tabs
 * and templates.
 */
public class BaseSearchResult extends AbsSearchResult implements Parcelable {

    /** Which module to read into a typed bean, and whether its absence is logged. */
    public static class ModParseConfig {
        /**
         * Module key to read, fixed once built.
         */
        public final String key;
        public boolean logLost;

        public ModParseConfig(String key, boolean logLost) {
            this.key = key;
            this.logLost = logLost;
        }

        /**
         * Leaves logLost false. setLogLost returns this so calls chain, e.g.
         * create(key).setLogLost(true).
         */
        public static ModParseConfig create(String key) {
            return new ModParseConfig(key, false);
        }

        public ModParseConfig setLogLost(boolean logLost) {
            this.logLost = logLost;
            return this;
        }
    }

    /**
     * Not parceled: null after the Parcel constructor until setCore is called.
     */
    private transient CoreContext core;
    private final boolean cache;
    private int pageNo = 1;
    private ResultMainInfoBean mainInfo = ResultMainInfoBean.createDefault();
    private final List<BaseCellBean> cells = new ArrayList<>();
    /**
     * Insertion-ordered, so getMods iterates modules in the order they were added. Adding an
     * existing key again replaces the bean but keeps its first position.
     */
    private final Map<String, BaseTypedBean> mods = new LinkedHashMap<>();
    /**
     * Raw json per module key; the only module data that is parceled.
     */
    private final Map<String, String> rawMods = new HashMap<>();
    private final Map<String, String> extMods = new HashMap<>();
    /**
     * Null until setTabs; no default list is made here.
     */
    private List<TabBean> tabs;
    /**
     * Never null: it starts empty and setTemplates swaps null for an empty map, so merge can
     * always putAll into it.
     */
    private Map<String, TemplateBean> templates = new HashMap<>();

    public BaseSearchResult(CoreContext core, boolean cache) {
        this.core = core;
        this.cache = cache;
    }

    /** Restores what writeToParcel wrote: the page, the main info and the raw modules. */
    public BaseSearchResult(Parcel in) {
        // Reads must follow writeToParcel's order exactly: cache flag, page number, main info, raw
        // module map. Changing one side alone misreads every later field.
        this.cache = in.readInt() == 1;
        this.pageNo = in.readInt();
        this.mainInfo = (ResultMainInfoBean) in.readSerializable();
        Map<String, String> raw = (Map<String, String>) in.readSerializable();
        // A null map leaves rawMods empty.
        if (raw != null) {
            rawMods.putAll(raw);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cache ? 1 : 0);
        dest.writeInt(pageNo);
        dest.writeSerializable(mainInfo);
        dest.writeSerializable(new HashMap<>(rawMods));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoreContext getCore() {
        return core;
    }

    public void setCore(CoreContext core) {
        this.core = core;
    }

    /** True for a result read from the cache rather than the network. */
    public boolean isCache() {
        return cache;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public ResultMainInfoBean getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(ResultMainInfoBean mainInfo) {
        this.mainInfo = mainInfo;
    }

    /**
     * Needs a non-null mainInfo. setMainInfo accepts null, which ResultMainInfoBean.parse returns
     * for a null json.
     */
    public ResultLayoutInfoBean getLayoutInfo() {
        return mainInfo.layoutInfo;
    }

    public List<BaseCellBean> getCells() {
        return cells;
    }

    public int getCellsCount() {
        return cells.size();
    }

    public BaseCellBean getCell(int index) {
        // Out of range gives null rather than throwing: with 3 cells, getCell(3) and getCell(-1)
        // are both null.
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }

    public void addCell(BaseCellBean cell) {
        cells.add(cell);
    }

    public boolean hasListResult() {
        return !cells.isEmpty();
    }

    public BaseTypedBean getMod(String key) {
        return mods.get(key);
    }

    public Map<String, BaseTypedBean> getMods() {
        return mods;
    }

    public void addMod(String key, BaseTypedBean bean) {
        mods.put(key, bean);
    }

    public String getRawMod(String key) {
        return rawMods.get(key);
    }

    public void addRawMod(String key, String json) {
        rawMods.put(key, json);
    }

    public String getExtMod(String key) {
        return extMods.get(key);
    }

    public void addExtMod(String key, String value) {
        extMods.put(key, value);
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public Map<String, TemplateBean> getTemplates() {
        return templates;
    }

    public void setTemplates(Map<String, TemplateBean> templates) {
        this.templates = templates == null ? new HashMap<String, TemplateBean>() : templates;
    }

    /** Takes the cells of next, the following page, after this result's own. */
    public void merge(BaseSearchResult next) {
        // Appends after this result's cells, e.g. 20 cells plus a next page of 10 gives 30 cells
        // in order.
        cells.addAll(next.cells);
        // The page number becomes next's, so a later merge continues from it. mods, rawMods,
        // extMods, mainInfo and tabs keep this result's values.
        pageNo = next.pageNo;
        // Templates of next replace same-named ones here.
        templates.putAll(next.templates);
    }
}
