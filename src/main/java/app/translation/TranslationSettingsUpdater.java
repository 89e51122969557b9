/*
 * Sends one translation-settings update to the server: the on/off flag, the agreement flag and the
 * language pair, all as strings, inside a JSON requestData together with access credentials. The
 * API name comes from the remote API table of useId's account type, falling back to a fixed
 * default, and the result is reported through UpdateCallback by status code alone.
 */
package app.translation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import app.message.ChatConfig;
import app.message.util.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新翻译设置 关于翻译的 开启/关闭 翻译协议
 */
public class TranslationSettingsUpdater {
    /**
     * Static and stateless, so each call builds its own request. When useId's chat config has
     * local config enabled and a callback is given, onSuccess is reported at once without any
     * request.
     */
    public static void updateTranslationSettings(final String translationOn, final String translationAgreement, final String translateSourceLanguage,
                                                 final String translateTargetLanguage, final UpdateCallback callback,String useId) {
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, useId);
        boolean isLow = chatConfig.isLocalConfigEnabled();
        if(isLow && callback!=null){
            callback.onSuccess();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        ConfigManager configManager = ConfigManager.getInstance();
        int userType = configManager.getLoginAdapter().getAccountType(useId);
        Map<String, String> remoteApis = configManager.getEnvParamsProvider().getRemoteApis(userType);
        String apiName = remoteApis.get("translation_update_setting");
        paramMap.put("apiName", TextUtils.isEmpty(apiName) ? "mtop.im.use.app.seller.mtopImSettingService.updateTransSetting" : apiName);
        paramMap.put("apiVersion", "1.0");
        paramMap.put("needEcode", true);
        paramMap.put("needSession", true);
        JSONObject reqObj = new JSONObject();
        reqObj.put("translationOn", translationOn);
        reqObj.put("translationAgreement", translationAgreement);
        reqObj.put("translateSourceLanguage", translateSourceLanguage);
        reqObj.put("translateTargetLanguage", translateTargetLanguage);
        reqObj.put("accessToken", ConfigUtil.getAccessToken());
        reqObj.put("accessKey", ConfigUtil.getAccessKey());
        paramMap.put("requestData", reqObj.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(paramMap, new IResultListener() {
            @Override
            public void onResult(int resultCode, Map<String, Object> response) {
                // A null callback means the reply is ignored; unlike the presenter's update, no
                // toast is shown on failure.
                if (callback == null) {
                    return;
                }
                // Only a 200 code counts as success; the response map is never read.
                if (200 == resultCode) {
                   callback.onSuccess();
                } else {
                   callback.onError();
                }
            }
        });
    }

    /**
     * When a callback is given, one of these two methods runs per request that reaches the
     * listener.
     */
    public interface UpdateCallback{
        void onSuccess();
        void onError();
    }
}
