/*
 * Parser for the plain "nt-common" suggestion cell: fastjson maps the model JSON onto a
 * SuggestionCommonCellBean, whose type field is then set from the cell's type.
 */
package app.search.suggestion.cell.adapter;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import app.search.suggestion.cell.BaseSuggestionCellParser;

public class CommonCellParser extends BaseSuggestionCellParser<SuggestionCommonCellBean> {
    @Override
    public Class<SuggestionCommonCellBean> getBeanClass() {
        return SuggestionCommonCellBean.class;
    }

    @Override
    public SuggestionCommonCellBean parseModel(JSONObject json, String type) {
        // toJavaObject builds a new bean from the model's fields, so createBean is not used on
        // this path.
        SuggestionCommonCellBean reusedBean = json.toJavaObject(getBeanClass());
        reusedBean.type = type;
        return reusedBean;
    }

    /**
     * Left empty, the same as the base default, so nothing extra runs after parsing.
     */
    @Override
    public void afterBind(SuggestionCommonCellBean bean, Void newContext) {
    }

    @Override
    public SuggestionCommonCellBean createBean() {
        return new SuggestionCommonCellBean();
    }

    @Override
    public String getTypeName() {
        return "nt-common";
    }
}
