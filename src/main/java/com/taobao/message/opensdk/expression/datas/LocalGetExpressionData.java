/*
 * Builds the expression tab list from a JSON string given at construction, with no network or
 * storage access. The string is expected to hold a "result" array whose elements each become an
 * ExpressionTab. The callback receives the list on the calling thread before getExpressionDatas
 * returns.
 */
package com.taobao.message.opensdk.expression.datas;

import android.text.TextUtils;

import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalGetExpressionData implements IGetExpressionData {

    public String localConfig;
    public LocalGetExpressionData(String localConfig){
        this.localConfig = localConfig;
    }

    /**
     * Reports once to a non-null callback: an empty list when the config is empty, otherwise the
     * tabs that could be parsed.
     */
    private void parseLocalConfig(OnExpressionResult onExpressionResult) {
        List<ExpressionTab> expressionTabs = new ArrayList<>();
        if(TextUtils.isEmpty(localConfig)){
            if(onExpressionResult != null) {
                onExpressionResult.onDataResult(expressionTabs);
            }
            return;
        }
        try {
            JSONObject mObj = new JSONObject(localConfig);
            JSONArray itemList = mObj.optJSONArray("result");
            if(itemList != null && itemList.length() > 0 ){
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    ExpressionTab expressionTab = JsonUtils.parseObject(item.toString(), ExpressionTab.class);
                    // Elements that the parser cannot map are skipped.
                    if(expressionTab != null) {
                        expressionTabs.add(expressionTab);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            if(onExpressionResult != null) {
                onExpressionResult.onDataResult(expressionTabs);
            }
        }
    }

    @Override
    public void getExpressionDatas(OnExpressionResult onExpressionResult) {
        parseLocalConfig(onExpressionResult);
    }


}
