/*
 * Runs one blocking API call for a search page and fills a result from it. The request method
 * builds a NetRequest from the subclass's ApiInfo, sends it through the core's current network
 * adapter, decodes the body as UTF-8 JSON and hands its "data" object to parse, which picks a
 * converter by that object's "parser" field. Each failure is recorded as an error on the result
 * instead of being thrown, so callers inspect the result after request returns.
 */
package com.taobao.android.searchbaseframe.datasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.net.NetAdapter;
import com.taobao.android.searchbaseframe.net.NetError;
import com.taobao.android.searchbaseframe.net.NetRequest;
import com.taobao.android.searchbaseframe.net.NetResult;
import com.taobao.android.searchbaseframe.net.RequestOptions;
import com.taobao.android.searchbaseframe.net.ResultError;
import com.taobao.android.searchbaseframe.parse.BaseResultConverter;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request adapter for one API: it sends the parameters through the core's network adapter and
 * parses the answer's "data" with the result parser the answer names.
 */
public abstract class ApiRequestAdapter<RESULT extends BaseSearchResult> implements RequestAdapter<RESULT> {

    protected final CoreContext core;

    public ApiRequestAdapter(CoreContext core) {
        this.core = core;
    }

    public CoreContext getCore() {
        return core;
    }

    /** The API params go to. */
    public abstract NetRequest.ApiInfo getApiInfo(Map<String, String> params);

    /**
     * Called from request with fresh default options each time; subclasses can override it to
     * shape the request.
     */
    public NetRequest buildRequest(Map<String, String> params, RequestOptions options) {
        return new NetRequest(getApiInfo(params), params, options);
    }

    /** Fills result from the answer's data. */
    public void parse(RESULT result, JSONObject json) {
        // The converter comes from the "parser" string inside data, not from the adapter; a name
        // the registry does not resolve gives null and a parse error.
        BaseResultConverter parser = core.getParserRegistry().get(json.getString("parser"));
        if (parser == null) {
            result.setError(new ResultError(ResultError.PARSE_ERROR, "no parser"));
            return;
        }
        parser.parse(result, json, core);
    }

    @Override
    public void request(Map<String, String> params, RESULT result) {
        // With no adapter registered, the request fails as a bad request before any network work.
        NetAdapter adapter = core.getNetworkRegistry().get();
        if (adapter == null) {
            result.setError(new ResultError(new NetError(NetError.BAD_REQUEST, "no network adapter")));
            return;
        }
        NetResult netResult = adapter.request(buildRequest(params, new RequestOptions()));
        // A network failure keeps the adapter's NetError on the result.
        if (netResult.isFailed()) {
            result.setError(new ResultError(netResult.getError()));
            return;
        }
        try {
            JSONObject body = JSON.parseObject(new String(netResult.getData(), StandardCharsets.UTF_8));
            // A null body and a body without a data object both end as a parse error with "no
            // data".
            JSONObject data = body == null ? null : body.getJSONObject("data");
            if (data == null) {
                result.setError(new ResultError(ResultError.PARSE_ERROR, "no data"));
                return;
            }
            parse(result, data);
        } catch (RuntimeException e) {
            core.getLog().warn("ApiRequestAdapter", "parse failed", e);
            result.setError(new ResultError(ResultError.PARSE_ERROR, String.valueOf(e.getMessage())));
        }
    }
}
