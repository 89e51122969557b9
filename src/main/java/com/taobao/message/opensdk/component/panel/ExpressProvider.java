/*
 * Contract for supplying expression data: a list of ExpressionBar values and a map from String
 * keys to ExpressionTable values.
 */
package com.taobao.message.opensdk.component.panel;

import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.component.panel.model.ExpressionTable;

import java.util.List;
import java.util.Map;

public interface ExpressProvider {
    public List<ExpressionBar> getExpressionBarList();

    public Map<String,ExpressionTable> getExpressionTable();

}
