/*
 * Loads expression tabs in two stages. It first hands the callback the last saved server config,
 * or the constructor config when none is saved, and then asks the server for a fresh config unless
 * a fetch already succeeded today. A successful response is stored with today's date through
 * ExpressionManagerUtil, which feeds the next cached read and holds off further requests that day.
 * The callback can therefore fire twice, once synchronously and once from the network listener.
 */
package com.taobao.message.opensdk.expression.datas;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.expression.mtop.RemoteExpressionRequest;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteGetExpressionData implements IGetExpressionData {

    /**
     * Fallback JSON, used only when no server config has been saved.
     */
    public String localConfig;
    /**
     * Account identifier whose account type selects the API name.
     */
    public String mIdentifier;
    public RemoteGetExpressionData(String localConfig,String identifier){
        this.localConfig = localConfig;
        this.mIdentifier = identifier;
    }

    /**
     * Returns null for an empty string, but an empty or partial list when the JSON is malformed,
     * because the JSONException is caught and the tabs collected so far are returned.
     */
    private List<ExpressionTab> parseConfig(String config){
        List<ExpressionTab> expressionTabs = new ArrayList<>();
        if(TextUtils.isEmpty(config)){
            return null;
        }
        try {
            JSONObject mObj = new JSONObject(config);
            JSONArray itemList = mObj.optJSONArray("result");
            if(itemList != null && itemList.length() > 0 ){
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    ExpressionTab expressionTab = JsonUtils.parseObject(item.toString(), ExpressionTab.class);
                    if(expressionTab != null) {
                        expressionTabs.add(expressionTab);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expressionTabs;
    }

    /**
     * A saved server config takes precedence over the constructor config, even when it parses to
     * no tabs.
     */
    private List<ExpressionTab> parseLocalConfig() {

        //优先读取已保存的远端配置
        String remoteConfig = ExpressionManagerUtil.getRemoteExpressionConfig();
        if(!TextUtils.isEmpty(remoteConfig)){
           return parseConfig(remoteConfig);
        }
        //如果为空读取本地config
        return parseConfig(localConfig);
    }

    private void remoteGetExpressionDatas(final OnExpressionResult onExpressionResult) {

        if(onExpressionResult != null){
            // The first result goes out before any network check; it is null when both configs are
            // empty.
            onExpressionResult.onDataResult(parseLocalConfig());
        }
        // True when the stored fetch date equals today; a failed fetch stores no date, so the
        // request is tried again on the next call.
        if(ExpressionManagerUtil.isCurLocalConfigAvailable()){
            return;
        }
        try {
            RemoteExpressionRequest request = new RemoteExpressionRequest();
            request.setAccessKey(Env.getMtopAccessKey());
            request.setAccessToken(Env.getMtopAccessToken());

            int accountType = ConfigManager.getInstance()
                    .getLoginAdapter().getAccountType(mIdentifier);
            String apiName = ConfigManager.getInstance()
                    .getEnvParamsProvider().getRemoteApis(accountType)
                    .get("get_expression_list_api_key");

            request.setAPI_NAME(apiName);
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), new IResultListener() {
                @Override
                public void onResult(int i, Map<String, Object> maps) {
                    // Only a 200 code with a non-empty responseData string is accepted, and the
                    // raw string is saved before parsing so that the next call reads it as the
                    // cached config.
                    if(200 == i && maps != null){
                        String result = (String) maps.get("responseData");
                        if(!TextUtils.isEmpty(result)){
                            ExpressionManagerUtil.saveRemoteExpressionConfig(result);
                            ExpressionManagerUtil.saveRequestTime();
                            List<ExpressionTab> expressionTabList = parseConfig(result);
                            if(expressionTabList != null){
                                if(onExpressionResult != null){
                                    onExpressionResult.onDataResult(expressionTabList);
                                }
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {

        }


    }

    @Override
    public void getExpressionDatas(OnExpressionResult onExpressionResult) {
        remoteGetExpressionDatas(onExpressionResult);
    }
}
