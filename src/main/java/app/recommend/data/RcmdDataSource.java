/*
 * Builds request parameters for one recommendation scene and supplies the result type, local
 * manager and request adapter used by the base data source. Business parameters identify the app,
 * device and scene and carry a 1-based page number, followed by any tpp parameters. Fixed
 * parameters carry the app id and any fix parameters. When a cache store is set, it is handed to
 * each new request adapter for writing, and it is read back here to show the last answer.
 */
package app.recommend.data;

import com.alibaba.fastjson.JSON;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.ParamSearchDataSource;
import com.taobao.android.searchbaseframe.datasource.RequestAdapter;
import com.zalnotra.android.search.recommend.model.RcmdLocalManager;
import com.zalnotra.android.search.recommend.model.RcmdResult;

import app.base.search.data.ResultCache;
import app.list.padding.SdkHolder;
import app.search.util2.AppInfo2;
import app.search.util2.SearchOrangeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础推荐数据层
 */
public class RcmdDataSource extends ParamSearchDataSource<RcmdResult, RcmdLocalManager> {

    public final String scene;

    public Map<String, String> tppParams;

    /**
     * Sent as page_size; the core-context constructor replaces 20 with the remote value and
     * applies it to the pager.
     */
    public int pageSize = 20;

    public Map<String, String> fixParams;

    /** Where the last answer is kept, shown by doLoadCacheSearch before the next one arrives. */
    public ResultCache.Store cacheProvider;


    /**
     * Uses the shared SDK context and keeps pageSize at 20 without setting the pager; child pages
     * are built this way.
     */
    public RcmdDataSource(String scene) {
        super(SdkHolder.sdk);
        this.scene = scene;
    }

    public RcmdDataSource(CoreContext core, String scene) {
        super(core);
        this.scene = scene;
        pageSize = SearchOrangeConfig.getRcmdPageSize(20);
        getPager().setPageSize(pageSize);
    }

    /**
     * tppParams are added last, so they override any key set before, even scene or page_pos. When
     * the current page is 0, page_pos is sent as "1".
     */
    @Override
    public void addBizParams(Map<String, String> params) {
        super.addBizParams(params);
        params.put("user_id", AppInfo2.getAppName());
        params.put("utdid", AppInfo2.getTtid());
        params.put("region_id", AppInfo2.getAppKeyLower());
        params.put("language", AppInfo2.getDeviceId());
        params.put("platform", "android");
        params.put("scene", scene);
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_pos", String.valueOf(getCurrentPage() + 1)); // 后台页码是从1开始的

        if (tppParams != null) {
            params.putAll(tppParams);
        }
    }

    @Override
    public void addFixParams(Map<String, String> params) {
        // Fix parameters go in after appId, so an appId entry among them replaces it.
        super.addFixParams(params);
        params.put("appId", "16083");
        if (fixParams != null) {
            params.putAll(fixParams);
        }
    }

    public void addTppParam(String key, String value) {
        if (tppParams == null) {
            tppParams = new HashMap();
        }
        tppParams.put(key, value);
    }

    /**
     * The map is created even for null or empty input; existing keys are overwritten.
     */
    public void putTppParams(Map<String, String> params) {
        if (tppParams == null) {
            tppParams = new HashMap();
        }
        if (params != null && params.size() > 0) {
            tppParams.putAll(params);
        }
    }

    @Override
    public RcmdResult createResult(boolean isCache) {
        return new RcmdResult(getCore(), isCache);
    }

    @Override
    public RcmdLocalManager onCreateLocalDataManager() {
        return new RcmdLocalManager();
    }

    @Override
    public String getTrackingName() {
        return scene;
    }

    @Override
    public RequestAdapter<RcmdResult> onCreateRequestAdapter() {
        RcmdRequestAdapter adapter = new RcmdRequestAdapter(getCore());
        // The adapter gets the store present at this moment; a store set later reaches only
        // adapters made after that.
        adapter.cacheProvider = cacheProvider;
        return adapter;
    }

    public void setCacheProvider(ResultCache.Store cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    /**
     * Parses through a new adapter that has no store, so reading the cache never writes it back.
     * Returns false when there is no store or nothing is cached.
     */
    @Override
    public boolean readCachedResult(RcmdResult result) {
        String json = cacheProvider == null ? null : cacheProvider.readCache();
        if (json == null) {
            return false;
        }
        new RcmdRequestAdapter(getCore()).parse(result, JSON.parseObject(json));
        return true;
    }

}
