/*
 * Loads and saves a seller's auto-reply settings through asynchronous network requests and reports
 * results to the AutoReplyCallback given to setCallback. Both operations resolve userId's seller
 * id and an account-type-specific API name. Each then builds a request map whose requestData is a
 * JSON string and sends it on connection 1. A callback must be set before either call, since
 * results go straight to it.
 */
package quickreply.presenter;

import android.text.TextUtils;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplyModel implements AutoReplyService {

    public AutoReplyCallback callback;

    /**
     * The account whose seller id and account type select the target seller and the API names.
     */
    public String userId;

    public AutoReplyModel(String userId) {
        this.userId = userId;
    }

    @Override
    public void fetchAutoReply() {
        // Any exception while resolving ids or building the request is swallowed by the outer
        // catch, so failures before sending produce no callback.
        try {
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId(userId);
            // With no seller id, nothing is requested and the callback is never called.
            if(TextUtils.isEmpty(sellerId)) return;

            Map<String, Object> mtopApi = new HashMap<>();
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(userId);
            Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
            // Remote config may override the API name; the default applies when the entry is
            // missing or empty.
            String apiName = (String) remoteApis.get("chatting_auto_reply_get_api_key");
            if (TextUtils.isEmpty(apiName)) {
                apiName = "mtop.global.im.app.seller.autoreply.get";
            }
            mtopApi.put("apiName", apiName);
            mtopApi.put("apiVersion", "1.0");
            mtopApi.put("needEcode", true);
            mtopApi.put("needSession", true);
            JSONObject data = new JSONObject();
            data.put("groupId", 0);
            data.put("sellerId", sellerId);
            mtopApi.put("requestData", data.toString());
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopApi, new IResultListener() {
                @Override
                public void onResult(int i, Map<String, Object> map) {
                    if (200 == i) { //200 success
                        if (map != null && !map.isEmpty()) {
                            String response = (String) map.get("responseData");
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only the "result" object is mapped onto AutoReplyInfo with
                                    // fastjson. A non-200 status, an empty body or a missing
                                    // result object ends without any callback.
                                    JSONObject result = jsonObject.optJSONObject("result");
                                    if (result != null) {
                                        AutoReplyInfo autoReplyInfo = com.alibaba.fastjson.JSON.parseObject(result.toString(), AutoReplyInfo.class);
                                        if (autoReplyInfo != null) {
                                            callback.onAutoReplyLoaded(autoReplyInfo);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) { }
    }

    @Override
    public void setCallback(AutoReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void saveAutoReply(AutoReplyInfo info){
        // Unlike fetchAutoReply, each failure path here reports onSaveFailure: an empty seller id,
        // any exception while building the request, and a non-200 status.
        try {
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId(userId);
            if(TextUtils.isEmpty(sellerId)) {
                callback.onSaveFailure();
                return;
            }

            Map<String, Object> mtopApi = new HashMap<>();
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(userId);
            Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
            String apiName = (String) remoteApis.get("chatting_auto_reply_save_api_key");
            if (TextUtils.isEmpty(apiName)) {
                apiName = "mtop.global.im.app.seller.autoreply.save";
            }
            mtopApi.put("apiName", apiName);
            mtopApi.put("apiVersion", "1.0");
            mtopApi.put("needEcode", true);
            mtopApi.put("needSession", true);
            JSONObject data = new JSONObject();
            data.put("groupId", 0);
            data.put("sellerId", sellerId);
            // The settings are serialized by fastjson into a string and stored as a string value,
            // so requestData carries JSON nested inside a JSON string field.
            data.put("jsonValue", com.alibaba.fastjson.JSON.toJSONString(info));
            mtopApi.put("requestData", data.toString());
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopApi, new IResultListener() {
                @Override
                public void onResult(int i, Map<String, Object> map) {
                    // Success is judged by the status code alone; the response body is not read.
                    if (200 == i) { //200 success
                        callback.onSaveSuccess();
                    }
                    else{
                        callback.onSaveFailure();
                    }
                }
            });
        }
        catch (Exception e) {
            callback.onSaveFailure();
        }
    }
}
