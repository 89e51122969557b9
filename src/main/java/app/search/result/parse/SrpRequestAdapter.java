/*
 * Turns the datasource's search params into a network request against one fixed API, whatever the
 * params hold. It adds two app-level values to the params just before the base adapter builds the
 * request.
 */
package app.search.result.parse;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.ApiRequestAdapter;
import com.taobao.android.searchbaseframe.net.NetRequest;
import com.taobao.android.searchbaseframe.net.RequestOptions;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;

import java.util.Map;

import app.network2.MtopApiInfo;
import app.search.util2.AppInfo2;

public class SrpRequestAdapter extends ApiRequestAdapter<LasSearchResult> {
    public SrpRequestAdapter(CoreContext coreContext) {
        super(coreContext);
    }

    @Override
    public NetRequest.ApiInfo getApiInfo(Map<String, String> params) {
        return new MtopApiInfo("mtop.lazada.gsearch.appsearch", "1.0", "lazadaGsearch");
    }

    @Override
    public NetRequest buildRequest(Map<String, String> params, RequestOptions responseV) {
        // These entries are written into the caller's map, replacing any lang or region value
        // already there.
        params.put("lang", AppInfo2.getDeviceId());
        params.put("region", AppInfo2.getAppKeyLower());
        return super.buildRequest(params, responseV);
    }
}
