package app.search.result.parse;

import com.zalnotra.android.search.srp.datasource.LasSearchResult;

import java.util.Map;

import app.network2.MtopApiInfo;
import app.search.util2.AppInfo2;

public class SrpRequestAdapter extends g.r.f.u.k.e.b_2<LasSearchResult> {
    public SrpRequestAdapter(g.r.f.u.d_2 coreContext) {
        super(coreContext);
    }

    @Override
    public g.r.f.u.o.g.e_2.a_2 l(Map<String, String> params) {
        // The same API name and version are returned whatever the params hold.
        return new MtopApiInfo("mtop.lazada.gsearch.appsearch", "1.0", "lazadaGsearch");
    }

    @Override
    public g.r.f.u.o.b_2 d(Map<String, String> params, g.r.f.u.o.e_2 responseV) {
        // These two entries are added to the caller's map before the request is built, overwriting
        // any existing "lang" or "region".
        params.put("lang", AppInfo2.getDeviceId());
        params.put("region", AppInfo2.getAppKeyLower());
        return super.d(params, responseV);
    }
}
