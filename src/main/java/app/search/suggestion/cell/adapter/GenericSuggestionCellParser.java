/*
 * Narrows the framework's typed-bean parser to a Void context for suggestion cells; parseFields
 * only delegates to the framework.
 */
package app.search.suggestion.cell.adapter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.parse.TypedBean;

import com.taobao.android.searchbaseframe.parse.TypedBeanParser;

public abstract class GenericSuggestionCellParser<BEAN extends TypedBean> extends TypedBeanParser<BEAN, Void> {
    @Override
    public void parseFields(JSONObject root, BEAN bean, Void newContext) throws Exception {
        super.parseFields(root, bean, newContext);
    }
}
