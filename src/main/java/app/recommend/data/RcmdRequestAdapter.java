package app.recommend.data;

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

    public RcmdRequestAdapter(CoreContext core) {
        super(core);
    }

    @Override
    public NetRequest buildRequest(Map<String, String> params, RequestOptions config) {
        return super.buildRequest(params, config);
    }

    @Override
    public void parse(RcmdResult result, JSONObject json) {
        // Every response is tagged with this parser name before parsing, replacing any existing
        // parser field.
        json.put("parser", "lazadaRecommend");
        super.parse(result, json);
    }

    @Override
    public NetRequest.ApiInfo getApiInfo(Map<String, String> params) {
        String[] apiInfo;
        // RcmdApiConfig.apiInfo is read on every call and must hold at least name, version and a
        // third entry. Returning MtopApiInfo makes these requests eligible for retry.
        return new MtopApiInfo(
                (apiInfo = RcmdApiConfig.apiInfo)[0],
                apiInfo[1],
                apiInfo[2]
        );
    }

}
