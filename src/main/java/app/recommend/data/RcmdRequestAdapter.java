/*
 * Adapts the base API request flow to the recommendation API. It names the API from RcmdApiConfig,
 * marks the JSON with the parser to use before base parsing, and writes successful live answers to
 * an optional cache store.
 */
package app.recommend.data;

import app.base.search.data.ResultCache;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.ApiRequestAdapter;
import com.taobao.android.searchbaseframe.net.NetRequest;
import com.taobao.android.searchbaseframe.net.RequestOptions;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.recommend.model.RcmdResult;

import app.network2.MtopApiInfo;
import app.search.recommend.data.RcmdApiConfig;

import java.util.Map;

/**
 * 推荐请求适配器
 */
public class RcmdRequestAdapter extends ApiRequestAdapter<RcmdResult> {

    /** Keeps each answer that parsed well; null keeps none. */
    public ResultCache.Store cacheProvider;

    public RcmdRequestAdapter(CoreContext core) {
        super(core);
    }

    @Override
    public NetRequest buildRequest(Map<String, String> params, RequestOptions config) {
        return super.buildRequest(params, config);
    }

    @Override
    public void parse(RcmdResult result, JSONObject json) {
        // Added before parsing and before the cache write, so the cached text carries it too.
        json.put("parser", "lazadaRecommend");
        super.parse(result, json);
        // Results read from the cache and failed results are never written, so reading the cache
        // back does not rewrite it.
        if (cacheProvider != null && !result.isCache() && result.isSuccess()) {
            cacheProvider.writeCache(json.toJSONString(), result);
        }
    }

    @Override
    public NetRequest.ApiInfo getApiInfo(Map<String, String> params) {
        // RcmdApiConfig.apiInfo is read as name, version and cache key; using MtopApiInfo makes
        // these requests eligible for the retry switch in the Mtop adapter.
        String[] apiInfo;
        return new MtopApiInfo(
                (apiInfo = RcmdApiConfig.apiInfo)[0],
                apiInfo[1],
                apiInfo[2]
        );
    }

}
