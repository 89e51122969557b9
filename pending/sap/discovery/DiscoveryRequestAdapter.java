package sap.discovery;

import com.zalnotra.android.search.sap.datasource.DiscoveryResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import app.search.util2.AppInfo2;
import g.r.f.u.d_2;
import g.r.f.u.o.e_2;

import java.util.Map;

public class DiscoveryRequestAdapter<S extends BaseSearchResult> extends g.r.f.u.k.e.b_2<DiscoveryResult> {
    public DiscoveryRequestAdapter(d_2 param) {
        super(param);
    }

    @Override
    public g.r.f.u.o.b_2 d(Map<String, String> searchParam, e_2 config) {
        // 设置客户端语言
        searchParam.put("lang", AppInfo2.getDeviceId());
        // 设置地域信息
        searchParam.put("region", AppInfo2.getAppKeyLower());
        return super.d(searchParam, config);
    }

    @Override
    public g.r.f.u.o.g.e_2.a_2 l(Map<String, String> searchParam) {
        // Every request uses the same API name and version "1.0" whatever searchParam holds.
        // "searchDiscovery" matches the "m" value set in DiscoveryDataSource.
        return new g.r.f.u.o.g.e_2.a_2("mtop.lazada.gsearch.appsearch", "1.0", "searchDiscovery");
    }
}
