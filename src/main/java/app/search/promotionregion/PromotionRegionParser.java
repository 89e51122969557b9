/*
 * Maps a JSON module of type "nt_promotionRegion" to a PromotionRegionBean through fastjson
 * field-name binding. createBean yields an empty bean, while parseBean builds a fresh one from the
 * JSON and ignores the search result.
 */
package app.search.promotionregion;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.freeShipping.PromotionRegionBean;

import com.taobao.android.searchbaseframe.parse.BaseModParser;

public class PromotionRegionParser extends BaseModParser<PromotionRegionBean, LasSearchResult> {

    @Override
    public Class<PromotionRegionBean> getBeanClass() {
        return PromotionRegionBean.class;
    }

    @Override
    public PromotionRegionBean createBean() {
        return new PromotionRegionBean();
    }

    @Override
    public PromotionRegionBean parseBean(JSONObject jsonObject, LasSearchResult result) throws Exception {
        return jsonObject.toJavaObject(PromotionRegionBean.class);
    }

    @Override
    public String getTypeName() {
        return "nt_promotionRegion";
    }
}
