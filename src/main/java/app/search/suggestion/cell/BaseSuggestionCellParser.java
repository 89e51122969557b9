/*
 * Turns one suggestion cell's JSON into a bean. parseBean converts the nested "model" object
 * through the subclass's parseModel and passes along the cell's "type" string. onParsed runs the
 * framework's post-parse step and then the afterBind hook, which does nothing unless a subclass
 * overrides it.
 */
package app.search.suggestion.cell;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import app.search.suggestion.cell.adapter.GenericSuggestionCellParser;

public abstract class BaseSuggestionCellParser<T extends SuggestionCommonCellBean> extends GenericSuggestionCellParser<T> {

    @Override
    public T parseBean(JSONObject root, Void newContext) throws Exception {
        JSONObject modelJson = root.getJSONObject("model");
        return parseModel(modelJson, root.getString("type"));
    }

    @Override
    public void onParsed(T bean, JSONObject model, Void newContext) {
        super.onParsed(bean, model, newContext);
        afterBind(bean, newContext);
    }

    public abstract T parseModel(JSONObject json, String type);

    public void afterBind(SuggestionCommonCellBean bean, Void newContext) {

    }
}
