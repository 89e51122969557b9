package app.message.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.I18NUtil;

import app.message.ChatConfig;

import java.util.HashMap;
import java.util.Map;

public class ActionRequester {

    /**
     * Sends a buyer action request through connection 1 and shows a toast for the result. section
     * selects the ChatConfig.
     */
    public static void sendBuyerAction(String actionCode, String targetAccountId, boolean showToast, String toastMsg, boolean showRetMsg, String section) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("apiName", "mtop.global.im.app.buyer.action");
        dataMap.put("apiVersion", "1.0");
        dataMap.put("needEcode", true);
        dataMap.put("needSession", true);

        JSONObject jsonObject = new JSONObject();


        // If the lookup gives null, the catch below swallows the exception and the request goes
        // out without account types.
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, section);
        try {
            jsonObject.put("actionCode", actionCode);
            jsonObject.put("targetAccountId", targetAccountId);
            jsonObject.put("lang", I18NUtil.getCurrentLanguage().getCode());
            // The two account types mirror each other: buyer side sends login 2 and target 1,
            // otherwise login 1 and target 2.
            if (chatConfig.isBuyerSide()) {
                jsonObject.put("loginAccountType", 2);
            } else {
                jsonObject.put("loginAccountType", 1);
            }
            if (chatConfig.isBuyerSide()) {
                jsonObject.put("targetAccountType", 1);
            } else {
                jsonObject.put("targetAccountType", 2);
            }
        } catch (Exception e) {

        }

        dataMap.put("requestData", jsonObject.toJSONString());

        // On code 200 a toast shows toastMsg only when showToast is set. On other codes retMsg is
        // shown only when showRetMsg is set and retMsg is non-empty.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(dataMap, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                // Any exception while handling the response is swallowed.
                try {
                    if (200 == code) {
                        if (showToast) {
                            Toast.makeText(Env.getApplication(), toastMsg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (data != null) {
                            String errorMsg = (String) data.get("retMsg");
                            if (!TextUtils.isEmpty(errorMsg) && showRetMsg) {
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(Env.getApplication(), errorMsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
