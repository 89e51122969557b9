/*
 * Turns a JSON module of type "nt_didyoumean" into a HintBean for the search framework, mapping
 * JSON fields onto bean fields by name through fastjson; the search result argument is not
 * consulted.
 */
package app.search.hint;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.hint.HintBean;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

public class HintParser extends BaseModParser<HintBean, LasSearchResult> {

    @Override
    public Class<HintBean> getBeanClass() {
        return HintBean.class;
    }

    @Override
    public HintBean createBean() {
        return null;
    }

    @Override
    public HintBean parseBean(JSONObject jsonObject, LasSearchResult result) throws Exception {
        return jsonObject.toJavaObject(HintBean.class);
    }

    @Override
    public String getTypeName() {
        return "nt_didyoumean";
    }
}
