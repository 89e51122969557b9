/*
 * Builds the discovery API request: it adds lang and region entries to the parameter map in place
 * before handing it to the base adapter, and names the same API and version for every call.
 */
package sap.discovery;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.ApiRequestAdapter;
import com.taobao.android.searchbaseframe.net.NetRequest;
import com.taobao.android.searchbaseframe.net.RequestOptions;
import com.zalnotra.android.search.sap.datasource.DiscoveryResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import app.search.util2.AppInfo2;

import java.util.Map;

public class DiscoveryRequestAdapter<S extends BaseSearchResult> extends ApiRequestAdapter<DiscoveryResult> {
    public DiscoveryRequestAdapter(CoreContext param) {
        super(param);
    }

    @Override
    public NetRequest buildRequest(Map<String, String> searchParam, RequestOptions config) {
        // 设置客户端语言
        searchParam.put("lang", AppInfo2.getDeviceId());
        // 设置地域信息
        searchParam.put("region", AppInfo2.getAppKeyLower());
        // The map is changed before the super call, so the caller's map also carries lang and
        // region afterwards.
        return super.buildRequest(searchParam, config);
    }

    @Override
    public NetRequest.ApiInfo getApiInfo(Map<String, String> searchParam) {
        // Same API name, version and method value regardless of searchParam.
        return new NetRequest.ApiInfo("mtop.lazada.gsearch.appsearch", "1.0", "searchDiscovery");
    }
}
