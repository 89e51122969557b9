/*
 * Builds the list of prefetch request configs for a page. getPrefetchData looks up the page's URL
 * key in three online config namespaces and takes the first match. It rewrites each entry's
 * prefetchKey and data values from the page URL through replaceUrlParams, then returns the entries
 * as JSON strings. Before each rewritten entry is returned, its stale result is cleared from both
 * prefetch stores. getPrefetchKey reads the key back out of a returned string, and the other hook
 * methods pass input through, return true or null, or do nothing.
 */
package app.prefetch.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import app.base.container.prefetch.UrlHelper;
import app.config.online.JsonUtils;
import app.render.engine.callback.PrefetchCallback;

import app.url.replace.UrlReplacer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Weex预拉取数据
 * 1. 自定义数据
 */
public class PrefetchDataHandler implements PrefetchHook {

    /**
     * Matches a $$name$$ placeholder. The lazy .*? stops at the first closing $$, so "$$a$$-$$b$$"
     * gives two matches rather than one.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\$.*?\\$\\$");

    @Override
    public Uri rewriteUri(Context context, Uri origin, Map<String, Object> params) {
        return origin;
    }


    @Override
    public String rewriteValue(String value, String uri, Map<String, Object> params) {
        return value;
    }

    @Override
    public List<String> getPrefetchData(Context context, Uri uri, Map<String, Object> params) {
        List<String> ret = new ArrayList<>();

        try {
            String prefetchUri =uri.toString();
            // Config lookups use this key derived from the page URL, while placeholder values
            // further down are read from the full uri.
            String key = UrlHelper.getUrlKey(uri.toString());

            // When params carry getPrefetchKey with text equal to "true" (any letter case), the
            // lookup still runs but no entries are built, so an empty list comes back.
            boolean getKeyOnly = false;
            if (params != null) {
                Object getKeyOnlyFlag = params.get("getPrefetchKey");
                if (getKeyOnlyFlag != null) {
                    getKeyOnly = Boolean.parseBoolean(getKeyOnlyFlag.toString());
                }
            }


            //添加预加载数据来源的key到list，前面的key会覆盖后续的key
            String[] sources = {"pagebuilder_page_prefetch_config", "weex_prefetch_data", "global_prefetchx_data"};

            Object tmpData = null;
            // Namespaces are tried in array order and the loop stops at the first one holding the
            // key, so an earlier namespace shadows later ones; an empty or unparsable namespace is
            // skipped.
            for (String source : sources) {
                JSONObject customConfig = null;
                String data = OrangeConfig.getInstance().getCustomConfig(source, null);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        customConfig = JsonUtils.parseObject(data);
                    } catch (Exception e) {
                    }
                }

                if (customConfig != null) {
                    tmpData = customConfig.get(key);
                }
                //找到一个就不再继续找下去了
                if (tmpData != null) {
                    break;
                }
            }


            if (tmpData != null && !getKeyOnly) {
                // A config value may be a single object or an array of them; both are walked the
                // same way.
                JSONArray dataPrefetchs = toJsonArray(tmpData);

                for (JSONObject dataPrefetch : (Iterable<JSONObject>) (Iterable) dataPrefetchs) {
                    String prefetchKey = dataPrefetch.getString("prefetchKey");

                    if (!TextUtils.isEmpty(prefetchKey)) {
                        // Example: prefetchKey "detail_$$id$$" with page ?id=7 becomes "detail_7",
                        // and the entry is updated so the returned JSON carries the resolved key.
                        String newKey = replaceUrlParams(prefetchKey, uri);
                        //如果前后发生了改变，则需要额外的处理
                        if (!prefetchKey.equals(newKey)) {
                            dataPrefetch.put("prefetchKey", newKey);
                            prefetchKey = newKey;
                        }
                    }

                    //删除旧的缓存数据
                    removeCachedData(prefetchKey);

                    JSONObject dataReq = dataPrefetch.getJSONObject("data");

                    if (dataReq != null) {
                        boolean needModifyData = false;

                        Set<String> keySet = dataReq.keySet();
                        Iterator<String> iterator = keySet.iterator();
                        while (iterator.hasNext()) {
                            String itKey = iterator.next();
                            // Non-string values are read as text and only replaced when the
                            // rewrite changes that text, so untouched values keep their type. A
                            // null value comes back from replaceUrlParams as "", which differs
                            // from null and is written in.
                            String itValue = dataReq.getString(itKey);
                            String newValue = replaceUrlParams(itValue, uri);

                            if (!newValue.equals(itValue)) {
                                needModifyData = true;
                            } else {
                                newValue = null; //如果两个值是相等的，那么不需要添加到dataReq中去
                            }

                            if (newValue != null) {
                                // Only overwrites a key already in the map, so the key set being
                                // iterated gains no entries.
                                dataReq.getInnerMap().put(itKey, newValue);
                            }
                        }

                        //Debug的时候，添加数据
                        if (UrlHelper.isDebugEnabled() && isDebugUri(uri)) {
                            dataReq.getInnerMap().put("url", uri.toString());
                        }

                        if (needModifyData) {
                            dataPrefetch.getInnerMap().put("data", dataReq);
                        }
                    }

                    // An exception in any entry ends the whole loop in the outer catch; entries
                    // already added are still returned.
                    ret.add(dataPrefetch.toJSONString());
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public boolean checkLogin(Context context, JSONObject config, PrefetchCallback callback, Map<String, Object> params) {

        return true;
    }

    @Override
    public void onPrefetchStart(String key, String value, Map<String, Object> params) {

    }

    @Override
    public void onPrefetchResult(Context context, JSONObject prefetch, Map<String, Object> params) {

    }

    @Override
    public String processResult(boolean success, String origin, Map<String, Object> params) {
        return origin;
    }

    @Override
    public List<String> filterPrefetchList(Context context, Uri uri, List<String> origin, Map<String, Object> params) {
        return null;
    }


    @Override
    public String getPrefetchKey(String value, Map<String, Object> params) {
        // Returns "" when the value cannot be parsed, and null when it parses but has no
        // prefetchKey field.
        String key = "";
        try {
            JSONObject config = JsonUtils.parseObject(value);
            if (config != null) {
                key = config.getString("prefetchKey");
            }
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * 非JSONArray时转化为JSONArray
     *
     * @param data 原始data
     * @return JSONArray
     */
    public final JSONArray toJsonArray(Object data) {
        JSONArray dataResult;
        // A value that is neither an array nor an object fails the cast below; in getPrefetchData
        // that exception is caught and yields an empty list.
        if (data instanceof JSONArray) {
            dataResult = (JSONArray) data;
        } else {
            dataResult = new JSONArray();
            dataResult.add((JSONObject) data);
        }
        return dataResult;
    }

    /**
     * 执行参数替换，将uri中query中的参数内容替换成目标参数
     *
     * @param oldData 原始数据
     * @return newData 替换参数的新数据
     */

    public final String replaceUrlParams(String oldData, Uri uri) {
        //如果传入为空，则直接返回空
        if (TextUtils.isEmpty(oldData)) {
            return "";
        }

        // The URL-level rewrite runs first; its output is kept only when it differs from the input
        // by more than letter case, so a case-only change is dropped.
        String newData = UrlReplacer.replaceUrls(oldData, uri.toString());

        if (!TextUtils.isEmpty(oldData) && !oldData.equalsIgnoreCase(newData)) {
            oldData = newData;
        }

        // Each placeholder is replaced by the query parameter of the same name, or "" when absent
        // or empty: with ?id=7&x=, "a=$$id$$&b=$$x$$" becomes "a=7&b=".
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(oldData);
        while (matcher.find()) {
            String key = matcher.group();
            String value = uri.getQueryParameter(key.replaceAll("\\$\\$", ""));
            value = TextUtils.isEmpty(value) ? "" : value;
            // Escaping the $ signs makes the placeholder match literally, and quoteReplacement
            // keeps any $ or \ in the value literal. Every copy of the placeholder is replaced at
            // once, while the matcher keeps scanning the string as it was before.
            oldData = (oldData).replaceAll(key.replace("$", "\\$"), Matcher.quoteReplacement(value));
        }
        return oldData;
    }

    public final boolean isDebugUri(Uri uri) {
        // Android reads an absent parameter, "false" or "0" as false, and any other value as true.
        return uri.getBooleanQueryParameter("debug", false);
    }

    /**
     * 删除老旧的数据
     *
     * @param key 删除的key
     */
    public final void removeCachedData(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Clears the key from both the persistent and in-memory stores of the shared PFMtop
            // instance, skipping a store that is null. Failures are swallowed so cleanup does not
            // interrupt building the list.
            if (PFMtop.getInstance().weexStorage != null) {
                PFMtop.getInstance().weexStorage.remove(key);
            }
            if (PFMtop.getInstance().memoryStorage != null) {
                PFMtop.getInstance().memoryStorage.remove(key);
            }

        } catch (Exception e) {
        }
    }

}
