/*
 * Handles JSON modules of type "nt_onesearch": parseBean hands the JSON to SFOnesearchBean.parse
 * and ignores the search result, and createBean supplies an empty bean.
 */
package app.search.util;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.datasource.SFOnesearchBean;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

public class OnesearchParser extends BaseModParser<SFOnesearchBean,LasSearchResult> {
    @Override
    public Class<SFOnesearchBean> getBeanClass() {
        return SFOnesearchBean.class;
    }

    @Override
    public SFOnesearchBean createBean() {
        return new SFOnesearchBean();
    }

    @Override
    public SFOnesearchBean parseBean(JSONObject jsonObject, LasSearchResult result) throws Exception {
        return SFOnesearchBean.parse(jsonObject);
    }

    @Override
    public String getTypeName() {
        return "nt_onesearch";
    }
}
