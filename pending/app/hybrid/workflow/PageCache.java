/*
 * Serves two roles for hybrid pages. As a resource loader, it answers batched combo requests from
 * a local package cache, but only when a config switch is on and the Referer and the request URL
 * match configured whitelists; on a miss it records the requested files and hands them to
 * CacheStore. As a prefetch handler, it checks PrefetchManager support, guards against starting a
 * second prefetch for the same page, and turns results into PrefetchData. The prefetching map is
 * the shared state: isInProgress, reached through checkPrefetchSupport, marks a page key, and the
 * startPrefetch callbacks clear it again.
 */
package app.hybrid.workflow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.hc.cache.Package;
import com.alibaba.aliweex.hc.cache.PackageRepository;
import com.alibaba.aliweex.plugin.WorkFlow;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.taobao.weaver.prefetch.PrefetchType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import lib.imagesearch.core.util.AppContext;
import app.core.hybrid.ConfigProvider;
import app.core.monitor.analytics.AnalyticsFacade;
import app.render.prefetch.api.PrefetchCallback;
import app.render.prefetch.api.PrefetchData;
import app.render.prefetch.api.PrefetchHandler;
import app.render.prefetch.api.PrefetchResult;
import app.render.resource.api.ResourceLoader;

/**
 * PageCache和PrefetchManager是队儿管理
 */
public class PageCache implements PrefetchHandler, ResourceLoader {

    /**
     * key: prefech key Value: 是否正在请求,
     */
    public HashMap<String, Boolean> prefetching = new HashMap<String, Boolean>();

    /**
     * 加载资源
     */
    @Override
    public InputStream loadFromCache(String[] reqBatched, String url, Map<String,String> headers, Map<String, String> lookups) {
        // Every early exit returns null, so the caller gets no stream and must load the resource
        // itself. A stream comes back only on a cache hit for a batched request.
        if (DebugFlags.enabled) {
            TLog.logd("Page_Cache", "WBAsyncRender loadRequest enter");
        }

        if (!isH5CacheEnabled()) {
            return null;
        }
        // A null lookups map fails this check, so the later lookups.get("Referer") is only reached
        // with a non-null map that has a whitelisted Referer.
        if (!isRefererWhitelisted(lookups)) {
            return null;
        }

        // Requests that are not batched, or have an empty batch, skip all cache work and fall
        // through to the final null.
        if (null != reqBatched && reqBatched.length > 0) {

            boolean skipCache = !isResGroupWhitelisted(url);
            if (DebugFlags.enabled) {
                TLog.logd("Page_Cache", "WBAsyncRender loadRequest check res group skipCache:" + skipCache);
            }

            if (skipCache) {
                return null;
            }

            if (!url.startsWith("http://")) {
                Uri tempUri = Uri.parse(url);
                Uri.Builder builder = tempUri.buildUpon().scheme("http");
                url = builder.toString();
            }
            // The base is everything before "??", with "http:" then dropped. The example above
            // yields "//g.example.com/". A URL without "??" gives an empty base.
            String baseUrl = url.indexOf("??") >= 0 ? url.substring(0, url.indexOf("??")) : "";
            if (!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http:")) {
                baseUrl = baseUrl.substring(5);
            }

            InputStream value = null;
            String stub = lookups.get("Referer");// stub从header中取出

            String packageName = Package.a(url);
            value = PackageRepository.g().e(stub, packageName, reqBatched,
                    baseUrl);

            if (DebugFlags.enabled) {
                TLog.logd("Page_Cache", url + " get cache " +
                        (value != null));
            }

            // Builds a page id the same way buildCacheKey does: query and scheme are removed, and
            // wh_pid is appended as a path segment. It stays empty when there is no Referer and is
            // used only as the stats label.
            String pageid = "";
            if (!TextUtils.isEmpty(stub)) {
                Uri uri = Uri.parse(stub);
                String wh_pid = uri.getQueryParameter("wh_pid");
                Uri.Builder builder = uri.buildUpon().clearQuery().scheme("");
                if (!TextUtils.isEmpty(wh_pid)) {
                    builder.appendPath(wh_pid); // 追回参数
                }
                pageid = builder.toString();
                if(pageid.startsWith("://")){
                    pageid = pageid.substring(3);
                }
            }
            // 如果拿到了数据
            if (null != value) {
                // 成功
                AnalyticsFacade.ClientCacheStats.record("ClientCache", "pageRes", pageid, 1.0);
                return value;
            }

            // 失败
            AnalyticsFacade.ClientCacheStats.record("ClientCache", "pageRes", pageid, 0.0);

            // 收录页面资源
            final Vector<Package.Info> infos = new Vector<Package.Info>();
            // These final copies exist because url and baseUrl are reassigned above, and the
            // anonymous callbacks can only capture effectively final locals.
            final String finalBaseUrl = baseUrl;
            final String finalPackageName = packageName;
            final String[] finalReqBatched = reqBatched;

            // The second callback takes an ArrayList of the type the first one returns, so the
            // group list built here is what CacheStore receives.
            WorkFlow.p_2 task = WorkFlow.p_2.g();

            task.o(3000);

            task.k(new WorkFlow.b_2<Void, ArrayList<Package.b_2>>() {
                @Override
                public ArrayList<Package.b_2> call(Void nothing) {
                    // An entry that already starts with the base gets its relative path by
                    // stripping the base. An entry without it gets the base prepended as its full
                    // path. With base "//g.example.com/", "a.js" gives relpath "a.js" and path
                    // "//g.example.com/a.js".
                    for (int idx = 0; idx < finalReqBatched.length; idx++) {

                        // With an empty base (no "??" in the URL), the loop stops at once, so the
                        // group is still stored but holds no entries.
                        if(TextUtils.isEmpty(finalBaseUrl)) {
                            break;
                        }
                        String resPath = finalReqBatched[idx];
                        Package.Info info = new Package.Info();
                        info.relpath = (resPath.indexOf(finalBaseUrl) == 0) ? (resPath
                                .substring(finalBaseUrl.length()))
                                : resPath;
                        resPath = (resPath.indexOf(finalBaseUrl) == 0) ? resPath
                                : (finalBaseUrl + resPath);
                        info.path = resPath;
                        infos.add(info);
                    }

                    // Exactly one group is built per request. It is keyed by the package name
                    // computed before the lookup and carries the base URL and the collected
                    // entries.
                    ArrayList<Package.b_2> container = new ArrayList();
                    Package.b_2 newGroup = new Package.b_2();

                    newGroup.e.d = finalPackageName;
                    newGroup.b = infos;
                    newGroup.a = finalBaseUrl;
                    container.add(newGroup);
                    PackageRepository.g().h(container);
                    return container;
                }
            }).k(new WorkFlow.b_2<ArrayList<Package.b_2>, Void>() {
                @Override
                public Void call(ArrayList<Package.b_2> input) {
                    CacheStore cs = CacheStore.getInstance();
                    cs.store(input);
                    return null;
                }
            }).e();
        }

        if (DebugFlags.enabled) {
            TLog.logd("Page_Cache", "WBAsyncRender loadRequest skip mod cache end");
        }
        // Reached both by a non-batched request and after a miss has been recorded and the
        // background work queued.
        return null;
    }

    @Override
    public PrefetchResult checkPrefetchSupport(String url, Map<String, Object> options) {
        // The result is SUPPORTED only when PrefetchManager accepts the URL and no prefetch for
        // the same key is already marked. Both other branches give NOT_SUPPORTED.
        PrefetchResult preResult = new PrefetchResult();
        if (PrefetchManager.getInstance().isPrefetchSupported(url, true)) {
            // isInProgress has a side effect: when it returns false, it marks the key. A second
            // check for the same page then reports NOT_SUPPORTED until the mark is removed.
            if (!isInProgress(url)) {// 判断一下这个链接是否在正常请求数据中
                preResult.type = PrefetchType.SUPPORTED;
                //需要兼容wh_pid
                Uri hostUri = Uri.parse(url);
                String wh_pid = hostUri.getQueryParameter("wh_pid");
                // pageId is left unset when the URL has no wh_pid parameter.
                if (!TextUtils.isEmpty(wh_pid)) {
                    preResult.pageId = wh_pid;
                }
                if (DebugFlags.enabled) {
                    TLog.logd("Page_Cache", "support prefetch");
                }
            } else {
                preResult.type = PrefetchType.NOT_SUPPORTED;
            }
        } else {
            preResult.type = PrefetchType.NOT_SUPPORTED;
        }
        return preResult;
    }

    @Override
    public String startPrefetch(final String url, Map<String, Object> options, final PrefetchCallback callback) {
        // Without an environment or a context, the method returns the URL and never invokes the
        // callback. The options map must be non-null, and its userAgent value must be a String or
        // absent, or the cast throws.
        if (AppContext.getInstance().getEnvironment() == null) {
            return url;
        }
        final long time_start = System.currentTimeMillis();
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return url;
        }

        final String userAgent = (String) options.get("userAgent");
        if (DebugFlags.enabled) {
            TLog.logd("Page_Cache", "start prefetch data");
        }
        // The start time is captured before this call, so costTime covers the whole request up to
        // the callback.
        PrefetchManager.getInstance().prefetch(context, true, url, userAgent, new PrefetchManager.PrefetchSuccessCallback() {
            @Override
            public void onSuccess(Object status) {
                super.onSuccess(status);
                // A JSON result fills jsonData and reports its traceId. A String result fills
                // textData and reports no trace id. Any other type reaches onError with code
                // "-199" and records no stats.
                if (status instanceof JSONObject) {
                    PrefetchData prefetchData = new PrefetchData();
                    JSONObject object = (JSONObject) status;
                    prefetchData.jsonData = object;
                    prefetchData.code = 0;
                    // Render mode 2 is set only for URLs accepted by isInNsrWhiteList. Otherwise
                    // it keeps the PrefetchData default.
                    if (isInNsrWhiteList(url)) {
                        prefetchData.renderMode = 2;
                    }
                    callback.onSuccess(prefetchData);
                    long time_end = System.currentTimeMillis();
                    long costTime = time_end - time_start;

                    if (DebugFlags.enabled) {
                        TLog.logd("Page_Cache", "prefetch data success callback time:" + (costTime));
                    }
                    PrefetchStats.getInstance().recordSuccess(url, costTime, object.getString("traceId"));

                } else if (status instanceof String){
                    PrefetchData prefetchData = new PrefetchData();
                    prefetchData.textData = (String) status;
                    prefetchData.code = 0;
                    if(isInNsrWhiteList(url)) {
                        prefetchData.renderMode = 2;
                    }
                    callback.onSuccess(prefetchData);

                    long time_end = System.currentTimeMillis();
                    long costTime = time_end - time_start;

                    if (DebugFlags.enabled) {
                        TLog.logd("Page_Cache", "prefetch data success callback time:" + (costTime));
                    }

                    PrefetchStats.getInstance().recordSuccess(url, costTime, null);

                } else {
                    callback.onError("-199", "callback data format error");
                }

                // Clears the in-progress mark so the page can be prefetched again. The same
                // isPrefetchable check as in isInProgress ensures only keys that could have been
                // marked are touched.
                if (isPrefetchable(url)) {
                    String cacheKey = buildCacheKey(url);
                    if (!TextUtils.isEmpty(cacheKey)) {
                        prefetching.remove(cacheKey);
                    }
                }
            }
        }, new PrefetchManager.PrefetchErrorCallback() {
            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                // Failures always report code "-198" and clear the mark just as success does.
                callback.onError("-198", "request data error");
                if (isPrefetchable(url)) {
                    String cacheKey = buildCacheKey(url);
                    if (!TextUtils.isEmpty(cacheKey)) {
                        prefetching.remove(cacheKey);
                    }
                }
            }
        });

        return url;
    }

    /**
     * Returns true only when the page is prefetchable and its key is currently marked true.
     * Calling it twice for a new page returns false, then true. If the URL is not prefetchable or
     * its key is empty, the result is false and nothing is marked.
     */
    public final boolean isInProgress(String url) {
        boolean isPre = isPrefetchable(url);
        boolean isInProgress = false;
        if (isPre) {
            final String key = buildCacheKey(url);
            if (!TextUtils.isEmpty(key)) {
                Boolean inProgress = prefetching.get(key);
                isInProgress = inProgress != null && inProgress.booleanValue();
                if (!isInProgress) {
                    prefetching.put(key, true);

                    // A separate WorkFlow callback also removes the key. The mark can therefore be
                    // cleared without any prefetch callback arriving.
                    WorkFlow.p_2 task = WorkFlow.p_2.g();
                    task.o(5000);
                    task.k(new WorkFlow.b_2<Void, Void>() {
                        @Override
                        public Void call(Void nothing) {
                            prefetching.remove(key);
                            return null;
                        }
                    }).e();
                }
            }
        }
        return isInProgress;
    }

    /**
     * 判断配置是否打开
     */
    public final boolean isH5CacheEnabled() {
        // The default is "false", so the cache stays off unless the config explicitly says "true".
        // With no config provider, it is also off.
        ConfigProvider configProvider = AppContext.getInstance().getConfigProvider();
        if (configProvider != null) {
            return "true".equals(configProvider.getConfig("weex_async", "h5_cache_enable3", "false"));
        }
        return false;
    }

    /**
     * 判断是否在白名单中
     */
    public boolean isInNsrWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(url);
            // A force_client_ssr query flag accepts the URL before any config is read.
            if (uri.getBooleanQueryParameter("force_client_ssr", false)) {
                return true;
            }
            ConfigProvider configProvider = AppContext.getInstance().getConfigProvider();
            if (configProvider != null) {
                if ("true".equals(configProvider.getConfig("nsr_common_config", "enable", "false"))) {
                    // Entries are matched as substrings of the normalized page key (host, path and
                    // wh_pid segment). An empty white_list or a disabled switch returns false.
                    String defUrl = configProvider.getConfig("nsr_common_config", "white_list", "");
                    if (!TextUtils.isEmpty(defUrl)) {
                        String stub = uri.getQueryParameter("wh_pid");
                        Uri.Builder builder = uri.buildUpon().clearQuery().scheme("");
                        if (!TextUtils.isEmpty(stub)) {
                            builder.appendPath(stub);
                        }
                        url = builder.toString();
                        if (url.startsWith("://")) {
                            url = url.substring(3);
                        }
                        String[] whiteList = defUrl.split(",");
                        boolean inNsrConf = false;
                        for (String temp : whiteList) {
                            if (url.contains(temp)) {
                                inNsrConf = true;
                                break;
                            }
                        }
                        return inNsrConf;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 是否开启预预取能力
     */
    public boolean isPreprefetchEnabled(Uri hostUri) {
        // The wh_preprefetch query flag overrides config. The config default is "true", so with a
        // provider present the feature is on unless it is turned off. With no provider, it is off.
        if (hostUri.getBooleanQueryParameter("wh_preprefetch", false)) {
            return true;
        }
        ConfigProvider configProvider = AppContext.getInstance().getConfigProvider();
        if (configProvider != null) {
            return "true".equals(configProvider.getConfig("weex_async", "preprefetch_h5_enable", "true"));
        }
        return false;
    }

    /**
     * 预取操作必检查
     */
    public final boolean isPrefetchable(String url) {
        // Empty or null URLs are never prefetchable, so they never get a key in the prefetching
        // map.
        if (!TextUtils.isEmpty(url)) {
            return isPreprefetchEnabled(Uri.parse(url));
        }
        return false;
    }

    /**
     * 判断某个资源组是否命中白名单，即，是否需要走离线缓存逻辑
     *
     * @param url 资源组请求URL
     * @return true 走离线逻辑；false不走离线逻辑；
     */
    public final boolean isResGroupWhitelisted(String url) {
        ConfigProvider configProvider = AppContext.getInstance().getConfigProvider();
        if (configProvider != null) {
            String def = configProvider.getConfig("weex_async", "h5_res_group_white_list2", "/??pcom/,/??mui/,/??pmod/,/pcom/,/mui/,/pmod/,/zebra-pages/,/??mmod/");
            String[] urls = def.split(",");
            for (String temp : urls) {
                if (url.contains(temp)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求头的referer字段检查，referer或host+path字段在白名单内使用离线流程
     */
    public final boolean isRefererWhitelisted(Map<String,String> headers) {
        boolean result = false;
        if (null != headers) {
            String referer = headers.get("Referer");
            if (!TextUtils.isEmpty(referer)) {
                Uri uri = Uri.parse(referer);
                if (null != uri) {
                    String host = uri.getHost();
                    String path = uri.getPath();
                    String preUrl = host + path;

                    if (!TextUtils.isEmpty(preUrl)) {
                        ConfigProvider configProvider = AppContext.getInstance().getConfigProvider();
                        if (configProvider != null) {
                            String def = configProvider.getConfig("weex_async", "h5_res_referer_white_list", "pages.shop.example/wow/a/act");
                            String[] urls = def.split(",");
                            for (String temp : urls) {
                                if (preUrl.contains(temp)) {
                                    result = true;
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }
        return result;
    }

    public final String buildCacheKey(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri hostUri = Uri.parse(url);
            if (hostUri != null) {
                String wh_pid = hostUri.getQueryParameter("wh_pid");
                Uri.Builder builder = hostUri.buildUpon().clearQuery().scheme("");
                if (!TextUtils.isEmpty(wh_pid)) {
                    builder.appendPath(wh_pid); // 追回参数
                }
                String cacheKey = builder.toString();
                // With an empty scheme, the builder's string still begins with "://" before the
                // authority. Stripping it leaves a plain host-and-path key.
                if (cacheKey.startsWith("://")) {
                    cacheKey = cacheKey.substring(3);
                }
                return cacheKey;
            }

        }
        return null;
    }

}
