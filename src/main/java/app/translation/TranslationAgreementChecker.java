/*
 * Asks the server whether the account has accepted the translation terms and reports the outcome
 * through one of four callback methods. The API name comes from the remote API table for the
 * account's type, with a built-in name as fallback. The request carries that account type as
 * userType. In the response, access is checked first, then the agreement value chooses among
 * agreed, agreement required and undetermined. Several failure paths return without calling back
 * at all.
 */
package app.translation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import app.config.online.JsonUtils;
import app.message.ChatConfig;
import app.translation.dialog.AgreementDialog;

import java.util.HashMap;
import java.util.Map;

public class TranslationAgreementChecker {

    /**
     * Methods are called from the network result listener. useType is 1 when translation is not
     * accessible and 2 when the agreement was declined.
     */
    public interface TranslationAgreementCallback {
        void onAgreed();

        void onUndetermined();

        void onAgreementRequired(int useType);

        void onError();
    }

    public static void loadTranslationAgreement(final TranslationAgreementCallback callback, final String accountId) {
        Map<String, Object> params = new HashMap<>();

        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);

        // A missing or empty entry falls back to the default API name.
        String api = (String) remoteApis.get("translation_get_api_key");
        if (TextUtils.isEmpty(api)) {
            api = "mtop.aliexpress.im.translation.agreement.get";
        }
        params.put("apiName", api);
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);


        JSONObject data = new JSONObject();
        // The same account type as accountType above, looked up again.
        data.put("userType", ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId));

        //putting parameters:
        params.put("requestData", data.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params,
                new IResultListener() {
                    @Override
                    public void onResult(int statusCode, Map<String, Object> data) {
                        // A non-200 status is the only path that reaches onError.
                        if (200 == statusCode) {
                            // An empty map, an unparsable body or a missing data object each
                            // return silently, so the caller gets no callback in those cases.
                            if (data == null || data.isEmpty()) {
                                return;
                            }
                            String resStr = (String) data.get("responseData");
                            JSONObject json = JsonUtils.parseObject(resStr);
                            if (json != null) {
                                JSONObject dataObj = json.getJSONObject("data");
                                if (dataObj == null) {
                                    return;
                                }
                                String translationAgreement = dataObj.getString("translationAgreement");
                                String accessibleToTranslate = dataObj.getString("accessibleToTranslate");

                                // 1: translation not accessible, 2: agreement declined
                                if (!Module.getInstance().get(ChatConfig.class, accountId).isTranslationAccessible() &&
                                        !TextUtils.equals(accessibleToTranslate, "true")) {
                                    // Reached only when both the local ChatConfig and the server
                                    // deny access. Either one allowing it lets the agreement value
                                    // decide. Any server value other than exactly "true" counts as
                                    // a denial.
                                    if (callback != null) {
                                        callback.onAgreementRequired(1);
                                    }
                                    return;
                                }

                                // The literal Y/N and the values defined by AgreementDialog map
                                // the same way; anything else, including null, is treated as
                                // undetermined.
                                if (TextUtils.equals("Y", translationAgreement) || TextUtils.equals(AgreementDialog.agreeValue, translationAgreement)) {
                                    if (callback != null) {
                                        callback.onAgreed();
                                    }
                                } else if (TextUtils.equals("N", translationAgreement) || TextUtils.equals(AgreementDialog.disagreeValue, translationAgreement)) {
                                    if (callback != null) {
                                        callback.onAgreementRequired(2);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onUndetermined();
                                    }
                                }

                            }
                        } else {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                });
    }


}
