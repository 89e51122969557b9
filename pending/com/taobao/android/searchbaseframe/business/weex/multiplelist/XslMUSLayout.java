/*
 * Hosts an XslModule search list inside a component tree and bridges the two in both directions:
 * component attributes configure the module, and module callbacks become events sent to the bound
 * node through an EventDispatcher. bindComponent must run first; it records the component,
 * dispatcher and node id, creates the module once, applies the attributes, adds the module's view
 * and starts it. Most other methods dereference module directly and so assume a prior bind. reset
 * destroys the module and clears the binding so the layout can be bound again. Events are fired
 * only for names the component declares it listens to.
 */
package com.taobao.android.searchbaseframe.business.weex.multiplelist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.xsl.module.XslDatasource;
import com.taobao.android.searchbaseframe.xsl.module.XslModule;
import com.taobao.android.searchbaseframe.xsl.module.XslSearchResult;

import app.config.online.JsonUtils;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.util.NumberUtils;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import lib.search.frame.module.parse.dimension.NumberParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XslMUSLayout extends FrameLayout implements XslModule.Listener {
    public XslModule module;
    public XslMUSComponent component;
    public EventDispatcher eventDispatcher;
    /**
     * Parsed from the eventListeners attribute; each item keeps its pixel thresholds and its last
     * reported range, which onPageScroll reads and updates.
     */
    public List<ScrollRangeEventItem> scrollRangeItems;
    /**
     * Last sticky state reported, so tabstickystatuschange fires only when the state actually
     * flips.
     */
    public boolean sticky = false;
    /**
     * Target node for fireEvent; reset sets it to -1.
     */
    public int nodeId;

    /**
     * With no module bound, reports true so callers treat the list as already at its edge.
     */
    @Keep
    public boolean isReachBottom() {
        if (module == null) {
            return true;
        }
        return module.isReachBottom();
    }

    @Keep
    public boolean isReachTop() {
        if (module == null) {
            return true;
        }
        return module.isReachTop();
    }


    public XslMUSLayout(Context context) {
        super(context);
    }

    /**
     * The module is destroyed before its reference is dropped, and removeAllViews also detaches
     * its view, so a later bindComponent builds a fresh module.
     */
    public void reset() {
        component = null;
        nodeId = -1;
        eventDispatcher = null;
        scrollRangeItems = null;
        if (module != null) {
            module.destroy();
        }
        module = null;
        removeAllViews();
    }

    /**
     * Each attribute is cast to its expected type, so a value of another type throws
     * ClassCastException. Passing ignoreNull true leaves module settings untouched for attributes
     * the component does not set. Needs both component and module to be non-null.
     */
    public final void applyComponentAttributes() {
        applyAreaPadding((JSONObject) component.getAttribute("areaPadding"), true);
        applyRequestParams((JSONObject) component.getAttribute("requestParams"), true);
        applyPreventRequest((Boolean) component.getAttribute("preventRequest"), true);
        applyRequestApi((JSONObject) component.getAttribute("requestApi"), true);
        applyAtmosphere((JSONObject) component.getAttribute("atmosphere"), true);
        applyEventListeners((String) component.getAttribute("eventListeners"), true);
        applyPreloadKey((String) component.getAttribute("preloadKey"), true);
        applyStickyStart((String) component.getAttribute("stickyStart"), true);
        applyDegradedConfig((JSONObject) component.getAttribute("degradedConfig"), true);
        applyExtraStatus((JSONObject) component.getAttribute("extraStatus"), true);
        applyDisableDrag((Boolean) component.getAttribute("disableDrag"), true);
    }


    public void bindComponent(XslMUSComponent component, EventDispatcher eventDispatcher) {
        this.component = component;
        this.eventDispatcher = eventDispatcher;
        this.nodeId = component.getNodeId();
        // The module is created only on the first bind; a repeat bind swaps component, dispatcher
        // and node id but keeps the module and does not reapply attributes.
        if (this.module == null) {
            // The layout's context must be an Activity, or this cast throws.
            module = new XslModule((Activity) getContext());
            module.setModuleName("mus_xsearchlist");
            module.getCore().getLog().debug("XSPerfTimestamp", "XslComponentCreate: %d", System.currentTimeMillis());
            module.addListener(this);
            module.setPagingListener(new XslModule.PagingListener() {
                @Override
                public void onPaging(int tabIndex,int page) {
                    JSONObject data = new JSONObject();
                    data.put("tabIndex", tabIndex);
                    data.put("page", page);
                    fireEventIfListened("paging", data);
                }

                @Override
                public void onBeforeTabRequest(int tabIndex) {
                    JSONObject data = new JSONObject();
                    data.put("tabIndex", tabIndex);
                    fireEventIfListened("beforetabrequest", data);
                }
            });
            // Attributes are applied before the view is attached and the module started, so the
            // first request already uses the configured api and params.
            applyComponentAttributes();
            // -1 for width and height is MATCH_PARENT, so the module view fills this layout.
            this.addView(module.getView(), -1, -1);
            module.start();
        }
    }

    public void pauseModule() {
        if (module != null) {
            module.pause();
        }
    }

    public void resumeModule() {
        if (module != null) {
            module.resume();
        }
    }

    /**
     * Wraps the single result as {"result":[jsonResult]} and appends it to the given tab's
     * existing results.
     */
    public void callbackResult(JSONObject jsonResult, int tabIndex) {
        JSONObject result = new JSONObject();
        JSONArray arr = new JSONArray();
        arr.add(jsonResult);
        result.put("result", arr);
        module.appendTabResult(tabIndex, result);
    }


    /**
     * With a non-empty field list, only those fields of the tab result are updated; duplicate
     * names collapse in the set. A null or empty list replaces the whole tab result instead.
     */
    public void callbackResultFiltered(JSONObject jsonResult, int tabIndex, JSONArray fields) {
        JSONObject result = new JSONObject();
        JSONArray arr = new JSONArray();
        arr.add(jsonResult);
        result.put("result", arr);
        if (fields != null && !fields.isEmpty()) {
            Set<String> fieldSet = new HashSet<String>();
            for (int i = 0; i < fields.size(); ++i) {
                fieldSet.add(fields.getString(i));
            }
            module.updateTabResultFields(tabIndex, result, fieldSet);
        } else {
            module.updateTabResult(tabIndex, result);
        }
    }

    public void setTabIndex(int index, boolean anim) {
        module.setCurrentTab(index,anim);
    }

    /**
     * The module method takes tab and page before the options, the reverse of this signature.
     */
    public void requestPage(JSONObject options, int tabIndex,int page) {
        module.requestTabPage(tabIndex,page,options);
    }

    /**
     * Drops events the component has not declared, so unlistened callbacks cost no dispatch.
     */
    public final void fireEventIfListened(String eventName, JSONObject event) {
        if (component != null && component.hasEvent(eventName)) {
            fireEvent(eventName, event);
        }
    }

    /**
     * Silently does nothing with no dispatcher, for example after reset.
     */
    public final void fireEvent(String eventName, JSONObject event) {
        if (eventDispatcher == null) {
            return;
        }
        eventDispatcher.fireEventOnNode(nodeId, eventName, event);
    }

    @Override
    public void onStickyStateChanged(int newState) {
        // Only state 2 counts as sticky; every other state is non-sticky. The flag is sent as the
        // string "true" or "false", not a boolean.
        boolean isSticky = newState == 2;
        if (sticky != isSticky) {
            sticky = isSticky;
            JSONObject data = new JSONObject();
            data.put("isSticky", String.valueOf(isSticky));
            fireEventIfListened("tabstickystatuschange", data);
        }
    }

    @Override
    public void onDynamicError(String primaryMsg, Object ext, String detailMsg, String logLevel) {
        JSONObject data = new JSONObject();
        // detailMsg and logLevel are joined with no separator; primaryMsg and ext are not
        // forwarded.
        data.put("message", detailMsg + logLevel);
        fireEventIfListened("error", data);
    }

    @Override
    public void onDataLoaded(SearchDataSource<?, ?, ?> datasource) {
        if (module == null) {
            return;
        }
        if (module.isDestroyed()) {
            return;
        }
        if (module.getCurrentDatasource() != null) {
            // Assumes the callback's datasource is an XslDatasource; any other type throws here.
            XslDatasource xslDatasource = (XslDatasource) datasource;
            int currentTabIndex = xslDatasource.getCurrentTabIndex();
            XslSearchResult lastSearchResult = xslDatasource.getLastSearchResult();
            JSONObject data = new JSONObject();
            if (lastSearchResult != null) {
                if (lastSearchResult.getCurrentData() != null) {
                    data.put("data", lastSearchResult.getCurrentData());
                } else {
                    data.put("data", new JSONObject());
                    JSONArray arr = new JSONArray();
                    if (lastSearchResult.getError() != null) {
                        arr.add(lastSearchResult.getError().getErrorMsg());
                    }
                    data.put("ret", arr);
                }
            } else {
                data.put("data", new JSONObject());
            }

            data.put("tabIndex", currentTabIndex);

            fireEventIfListened("dataloaded", data);
        }
    }

    @Override
    public void onTabChanged(int index) {
        JSONObject data = new JSONObject();
        data.put("index", index);
        fireEventIfListened("tabchanged", data);
    }

    @Override
    public void onScrollSectionChange(String id, int index) {
        JSONObject data = new JSONObject();
        data.put("section", id);
        data.put("index", index);
        fireEventIfListened("sectionchange", data);
    }

    @Override
    public void onPageScroll(int scrollY) {
        if (module == null) {
            return;
        }
        if (scrollRangeItems != null) {
            // Find the pixel range the scroll offset falls into and report range changes
            for (ScrollRangeEventItem item : scrollRangeItems) {
                // The range is the index of the first threshold greater than scrollY. With
                // pxParams [100, 300]: scrollY 50 gives range 0, 150 gives 1, 400 gives 2. An item
                // with no thresholds never fires.
                for (int i = 0; i < item.pxParams.size(); ++i) {
                    if (scrollY < item.pxParams.get(i)) {
                        // Fires only on a change of range, so repeated scrolls inside one range
                        // stay quiet.
                        if (item.currentPosition != i) {
                            item.currentPosition = i;
                            JSONObject para = new JSONObject();
                            para.put("type", item.type);
                            para.put("range", item.currentPosition);
                            fireEventIfListened("triggercallback", para);
                        }
                        break;
                    }
                    // Reaching the last index here means scrollY is at or above every threshold,
                    // so the range becomes the threshold count.
                    if (i == item.pxParams.size() - 1) {
                        if (item.currentPosition != i + 1) {
                            item.currentPosition = i + 1;
                            JSONObject para = new JSONObject();
                            para.put("type", item.type);
                            para.put("range", item.currentPosition);
                            fireEventIfListened("triggercallback", para);
                        }
                        break;
                    }
                }
            }
        }
    }

    public final int getIntPadding(JSONObject param, String key) {
        return getIntOrDefault(param, key, 0);
    }

    /**
     * A null object, missing key or empty string yields the default; otherwise the string is
     * parsed by NumberParser.d and truncated to int.
     */
    public final int getIntOrDefault(JSONObject param, String key, int defaultValue) {
        if (param == null) {
            return defaultValue;
        }
        String v = param.getString(key);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        return (int) NumberParser.d(v);
    }

    /**
     * When not ignored, a null param zeroes every padding but leaves item margin and spacing as
     * they were. A missing area object yields 0 padding, and missing margin or spacing yields -1.
     * Exceptions are swallowed, so a failure partway keeps the setters already applied.
     */
    public void applyAreaPadding(JSONObject param, boolean ignoreNull) {
        if (ignoreNull && param == null) {
            return;
        }
        if (param == null) {
            module.setTopHeaderTopPadding(0);
            module.setTopHeaderBottomPadding(0);
            module.setFoldHeaderTopPadding(0);
            module.setFoldHeaderBottomPadding(0);
            module.setListHeaderTopPadding(0);
            module.setListHeaderBottomPadding(0);
            module.setListItemsTopPadding(0);
            module.setListItemsBottomPadding(0);
            module.setListFooterTopPadding(0);
            module.setListFooterBottomPadding(0);
            return;
        }
        try {
            JSONObject areaHeader = param.getJSONObject("topHeader");
            module.setTopHeaderTopPadding(getIntPadding(areaHeader, "topPadding"));
            module.setTopHeaderBottomPadding(getIntPadding(areaHeader, "bottomPadding"));
            JSONObject areaFold = param.getJSONObject("foldHeader");
            module.setFoldHeaderTopPadding(getIntPadding(areaFold, "topPadding"));
            module.setFoldHeaderBottomPadding(getIntPadding(areaFold, "bottomPadding"));
            JSONObject listHeader = param.getJSONObject("listHeader");
            module.setListHeaderTopPadding(getIntPadding(listHeader, "topPadding"));
            module.setListHeaderBottomPadding(getIntPadding(listHeader, "bottomPadding"));
            JSONObject listItems = param.getJSONObject("listItems");
            module.setItemMargin(getIntOrDefault(listItems,"itemMargin",-1));
            module.setItemSpacing(getIntOrDefault(listItems,"itemSpacing",-1));
            module.setListItemsTopPadding(getIntPadding(listItems, "topPadding"));
            module.setListItemsBottomPadding(getIntPadding(listItems, "bottomPadding"));
            JSONObject listFooter = param.getJSONObject("listFooter");
            module.setListFooterTopPadding(getIntPadding(listFooter, "topPadding"));
            module.setListFooterBottomPadding(getIntPadding(listFooter, "bottomPadding"));
        } catch (Exception e) {
        }
    }

    /**
     * animate defaults to true. If type or url is missing, nothing changes, not even the animate
     * flag.
     */
    public void applyAtmosphere(JSONObject param, boolean ignoreNull) {
        if (ignoreNull && param == null) {
            return;
        }
        if (param == null) {
            module.setAtmosphere("", "");
            module.setAtmosphereAnimate(true);
            return;
        }
        String type = param.getString("type");
        String value = param.getString("url");
        Boolean animate = param.getBoolean("animate");
        if (animate == null) {
            animate = true;
        }
        if (type == null || value == null) {
            return;
        }
        module.setAtmosphere(type, value);
        module.setAtmosphereAnimate(animate);
    }

    /**
     * An empty alias selects the two-argument setApi. A null datasource is skipped, but params
     * must be non-null.
     */
    public final void applyApi(JSONObject params, XslDatasource datasource) {
        String api = params.getString("api");
        String apiVersion = params.getString("version");
        String alias = params.getString("alias");

        if (datasource != null) {
            if (TextUtils.isEmpty(alias)) {
                datasource.setApi(api, apiVersion);
            } else {
                datasource.setApi(api, apiVersion, alias);
            }
        }

    }

    /**
     * Parameters are applied before the api, and only then is a search started on that tab with
     * every other argument null.
     */
    public void configureDatasource(int tabIndex, String apiJsonStr, String attributesJsonStr) {
        XslDatasource datasource = module.getDatasource(tabIndex);
        JSONObject attributes = JsonUtils.parseObject(attributesJsonStr);
        applyParams(attributes, datasource);
        JSONObject apiStr = JsonUtils.parseObject(apiJsonStr);
        applyApi(apiStr, datasource);
        module.search(null, null, null, null, tabIndex);
    }

    /**
     * The nested "params" object feeds tpp params and every other key feeds request params. Values
     * are stringified with "" +, so a null value becomes the string "null".
     */
    public final void applyParams(JSONObject params, XslDatasource datasource) {
        for (String key : params.keySet()) {
            if ("params".equals(key)) {
                JSONObject paramAttributes = params.getJSONObject(key);
                for (String tppParamKey : paramAttributes.keySet()) {
                    datasource.addTppParam(tppParamKey, "" + paramAttributes.get(tppParamKey));
                }
            } else {
                datasource.setParam(key, "" + params.get(key));
            }
        }
    }

    /**
     * Same split as applyParams, but the module's request and tpp maps are replaced wholesale;
     * when not ignored, a null object clears both.
     */
    public void applyRequestParams(JSONObject params, boolean ignoreNull) {
        if (ignoreNull && params == null) {
            return;
        }

        Map<String, Object> requestParams = new HashMap<>();
        Map<String, Object> tppParams = new HashMap<>();
        if (params == null) {
            module.setRequestParams(new HashMap<String, Object>());
            module.setTppParams(new HashMap<String, Object>());
            return;
        }
        for (String key : params.keySet()) {
            if ("params".equals(key)) {
                JSONObject paramAttributes = params.getJSONObject(key);
                for (String tppParamKey : paramAttributes.keySet()) {
                    tppParams.put(tppParamKey, "" + paramAttributes.get(tppParamKey));
                }
            } else {
                requestParams.put(key, "" + params.get(key));
            }
        }
        module.setRequestParams(requestParams);
        module.setTppParams(tppParams);
    }

    /**
     * When not ignored, null clears the api with empty strings; otherwise missing fields are
     * passed on as null.
     */
    public void applyRequestApi(JSONObject params, boolean ignoreNull) {
        if (ignoreNull && params == null) {
            return;
        }
        if (params == null) {
            module.setRequestApi("", "", "");
            return;
        }
        String api = params.getString("api");
        String ver = params.getString("version");
        String alias = params.getString("alias");
        module.setRequestApi(api, ver, alias);
    }

    /**
     * Each item's params are converted by NumberUtils.d and truncated to int, then added to its
     * pxParams thresholds. A null value clears all scroll ranges.
     */
    public void applyEventListeners(String value, boolean ignoreNull) {
        if (TextUtils.isEmpty(value) && ignoreNull) {
            return;
        }
        if (value == null) {
            scrollRangeItems = null;
            return;
        }
        scrollRangeItems = JsonUtils.parseArray(value, ScrollRangeEventItem.class);
        for (ScrollRangeEventItem item : scrollRangeItems) {
            for (int i = 0; i < item.params.size(); ++i) {
                item.pxParams.add((int) NumberUtils.d(item.params.get(i)));
            }
        }
    }

    /**
     * An empty value resets the sticky start to 0 when not ignored.
     */
    public void applyStickyStart(String value, boolean ignoreNull) {
        if (TextUtils.isEmpty(value) && ignoreNull) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            module.setStickyStart(0);
            return;
        }
        module.setStickyStart((int) NumberUtils.d(value));
    }

    /**
     * When not ignored, an empty or null key is passed through to the module unchanged.
     */
    public void applyPreloadKey(String value, boolean ignoreNull) {
        if (TextUtils.isEmpty(value) && ignoreNull) {
            return;
        }
        module.setPreloadKey(value);
    }

    public void setScrollOffset(int offset) {
        module.setScrollOffset(offset);
    }

    /**
     * A null value counts as false when not ignored.
     */
    public void applyPreventRequest(Boolean value, boolean ignoreNull) {
        if (ignoreNull && value == null) {
            return;
        }
        module.setPreventRequest(value != null && value);
    }

    /**
     * Only entries whose value is a String are kept; other value types are dropped.
     */
    public void applyDegradedConfig(JSONObject params, boolean ignoreNull) {
        if (ignoreNull && params == null) {
            return;
        }
        if (params == null) {
            module.setDegradedConfig(new HashMap<>());
            return;
        }
        Map<String, String> degradedConfig = new HashMap<>();
        for (Map.Entry<String, Object> item : params.entrySet()) {
            if (item.getValue() instanceof String) {
                degradedConfig.put(item.getKey(), (String) item.getValue());
            }
        }
        module.setDegradedConfig(degradedConfig);
    }

    /**
     * The object is passed as is; when not ignored, null clears the extra status.
     */
    public void applyExtraStatus(JSONObject params, boolean ignoreNull) {
        if (ignoreNull && params == null) {
            return;
        }
        if (params == null) {
            module.setExtraStatus(null);
            return;
        }
        module.setExtraStatus(params);
    }

    /**
     * A null status counts as false, so dragging stays enabled.
     */
    public void applyDisableDrag(Boolean status, boolean ignoreNull) {
        if (ignoreNull && status == null) {
            return;
        }
        module.setDisableDrag(status != null && status);
    }

}
