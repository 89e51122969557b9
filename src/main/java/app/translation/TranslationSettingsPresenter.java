/*
 * Fetches, per conversation partner, the list of supported translation language pairs from a
 * remote API, merges it with the source/target pair remembered in a key-value store, and reports
 * the result through a Callback2; it also sends a chosen pair back to the server. loadLanguages
 * issues an async request whose listener builds a TranslationSettings, prefers the saved pair over
 * server defaults, persists server defaults on first use, then calls validateSettings. All stored
 * keys are suffixed with targetUserId, so that field decides which entries are read and written.
 * The context field must be set before responses arrive, since validation and the toasts read it.
 */
package app.translation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.PriviVelStore;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.config.online.JsonUtils;
import app.message.util.ConfigUtil;
import app.translation.settings.model.TranslationSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translation Settings Presenter
 * loads and updates the translation language settings
 */
public class TranslationSettingsPresenter {

    /**
     * Suffix for every key in the store, so each partner keeps a separate language pair; changing
     * it through setTargetUserId switches which saved pair the getters and savers use.
     */
    public String targetUserId;
    /**
     * Account whose chat config and account type select the API name for both requests and the
     * language sent with the load request.
     */
    public String sourceUserId;
    /**
     * Used for string resources and toasts inside the network listeners; if it is still null when
     * those run, the call on it throws a NullPointerException.
     */
    public Context context;
    /**
     * Receives every result; each call site checks it for null, so a null callback means results
     * are dropped.
     */
    public Callback2 callback;

    /**
     * Context is not taken here and has to be supplied through setContext before any request is
     * answered.
     */
    public TranslationSettingsPresenter(String targetUserId, Callback2 cb, String sourceId){
        this.targetUserId = targetUserId;
        this.callback = cb;
        this.sourceUserId = sourceId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取翻译设置相关信息
     */
    public void loadLanguages(){
        // Request parameters for the connection layer; apiName falls back to a fixed default when
        // the remote API table has no entry, or an empty one, for the key.
        Map<String, Object> paramMap = new HashMap<>();
        ConfigManager configManager = ConfigManager.getInstance();
        int soucreUserType = configManager.getLoginAdapter().getAccountType(sourceUserId);
        Map<String, String> remoteApis = configManager.getEnvParamsProvider().getRemoteApis(soucreUserType);
        String apiName = remoteApis.get("translation_language_map_api_key");
        paramMap.put("apiName", TextUtils.isEmpty(apiName) ? "mtop.aliexpress.im.user.translation.lang.map.get" : apiName);
        paramMap.put("apiVersion", "1.0");
        paramMap.put("needEcode", Boolean.valueOf(true));
        paramMap.put("needSession", Boolean.valueOf(true));
        JSONObject reqObj = new JSONObject();
        reqObj.put("lang", Module.getInstance().get(ChatConfig.class, sourceUserId).getLanguage());
        reqObj.put("sourceUserId", sourceUserId);
        reqObj.put("sourceUserType", ConfigManager.getInstance().getLoginAdapter().getAccountType(null));
        reqObj.put("targetUserId", targetUserId);
        // Target type is derived from the logged-in account type by getTranslationAccountType, not
        // looked up for targetUserId.
        reqObj.put("targetUserType", getTranslationAccountType());
        paramMap.put("requestData", reqObj.toJSONString());
        // The reply arrives in the listener below, so this method returns before any settings are
        // known.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(paramMap, new IResultListener() {
            @Override
            public void onResult(int responseCode, Map<String, Object> map) {
                // Created before any checks so the callback runs once even on a non-200 code, a
                // missing body or unparsable JSON; in those cases every field of the model stays
                // null.
                final TranslationSettings settingsModel = new TranslationSettings();
                if (200 == responseCode) {
                    if (map != null && !map.isEmpty()) {
                        String responseData = (String)map.get("responseData");
                        if (!TextUtils.isEmpty(responseData)) {
                            JSONObject responseJson = JsonUtils.parseObject(responseData);
                            if (responseJson != null) {
                                // Server defaults arrive as short codes only; their display names
                                // are found by scanning the language list below.
                                String serverSourceBreviary = responseJson.getString("defaultSourceLangBreviary");
                                String serverTargetBreviary = responseJson.getString("defaultTargetLangBreviary");
                                JSONArray translationLangs = responseJson.getJSONArray("translationLangs");
                                if (translationLangs != null && !translationLangs.isEmpty()) {
                                    List<LanguageBean> serverLanguages = new ArrayList<>();
                                    String serverSourceLanguage = null;
                                    String serverTargetLanguage = null;
                                    // Each entry becomes one source LanguageBean with its own
                                    // target list; if the default source code occurs in several
                                    // entries, the name from the last one wins.
                                    for(int i = 0; i < translationLangs.size(); ++i) {
                                        JSONObject langObj = translationLangs.getJSONObject(i);
                                        LanguageBean sourceLang = new LanguageBean();
                                        List<LanguageBean> targetList = new ArrayList<>();
                                        sourceLang.setBreviary(langObj.getString("breviary"));
                                        sourceLang.setLangName(langObj.getString("langName"));
                                        // This match happens before the empty check below, so a
                                        // name can be taken from an entry that is then left out of
                                        // the list.
                                        if (TextUtils.equals(serverSourceBreviary, sourceLang.getBreviary())) {
                                            serverSourceLanguage = sourceLang.getLangName();
                                        }

                                        // Entries lacking a code or a name are dropped and their
                                        // target lists are not read, so a default target code
                                        // found only under such an entry gets no name.
                                        if (!TextUtils.isEmpty(sourceLang.getBreviary()) && !TextUtils.isEmpty(sourceLang.getLangName())) {
                                            JSONArray targetLangs = langObj.getJSONArray("targetList");
                                            if (targetLangs != null && !targetLangs.isEmpty()) {
                                                for(int j = 0; j < targetLangs.size(); ++j) {
                                                    LanguageBean targetLang = new LanguageBean();
                                                    // Target entries are added without any emptiness
                                                    // check, unlike source entries.
                                                    targetLang.setBreviary(targetLangs.getJSONObject(j).getString("breviary"));
                                                    targetLang.setLangName(targetLangs.getJSONObject(j).getString("langName"));
                                                    targetList.add(targetLang);
                                                    // Same last-match rule as for the source: a target
                                                    // code listed under several sources takes the name
                                                    // from the last one scanned.
                                                    if (TextUtils.equals(serverTargetBreviary, targetLang.getBreviary())) {
                                                        serverTargetLanguage = targetLang.getLangName();
                                                    }
                                                }
                                            }

                                            sourceLang.setTargetList(targetList);
                                            serverLanguages.add(sourceLang);
                                        }
                                    }
                                    // The model starts with the server defaults; the saved pair
                                    // may override them next.
                                    settingsModel.setLanguages(serverLanguages);
                                    settingsModel.setSourceBreviary(serverSourceBreviary);
                                    settingsModel.setSourceLanguage(serverSourceLanguage);
                                    settingsModel.setTargetBreviary(serverTargetBreviary);
                                    settingsModel.setTargetLanguage(serverTargetLanguage);
                                    String savedSourceBreviary = getSavedSourceBreviary();
                                    String savedTargetBreviary = getSavedTargetBreviary();
                                    // The saved pair wins only when both saved codes are
                                    // non-empty; the names are read from the store as they are.
                                    // Example: saved "en"/"fr" with server defaults "zh"/"en"
                                    // yields a model with source "en" and target "fr".
                                    if (!TextUtils.isEmpty(savedSourceBreviary) && !TextUtils.isEmpty(savedTargetBreviary)) {
                                        settingsModel.setSourceBreviary(savedSourceBreviary);
                                        settingsModel.setSourceLanguage(getSavedSourceLanguage());
                                        settingsModel.setTargetBreviary(savedTargetBreviary);
                                        settingsModel.setTargetLanguage(getSavedTargetLanguage());
                                    } else if (!TextUtils.isEmpty(serverSourceBreviary) && !TextUtils.isEmpty(serverSourceLanguage) && !TextUtils.isEmpty(serverTargetBreviary) && !TextUtils.isEmpty(serverTargetLanguage)) {
                                        saveSourceLanguage(serverSourceBreviary, serverSourceLanguage);
                                        saveTargetLanguage(serverTargetBreviary, serverTargetLanguage);
                                    }

                                    // Runs after the store is updated, so the pair it checks is
                                    // whichever one was just kept or saved.
                                    validateSettings(settingsModel);
                                }
                            }
                        }
                    }
                } else if (Env.isDebug()) {
                    // Only reached in debug builds on a non-200 code; shows the server's retCode
                    // as a toast.
                    if (map != null && !map.isEmpty()) {
                        String retCode = (String)map.get("retCode");
                        Toast.makeText(context, retCode, Toast.LENGTH_SHORT).show();
                    }
                }
                // Invoked for success and failure alike; callers tell them apart by null fields or
                // a null language list.
                if (callback != null) {
                    callback.onLanguagesLoaded(settingsModel);
                }

            }
        });

    }

    /**
     * 判断用户上次选择的源语言和目标语言是否在远端支持的语言列表中，若不合法，将目标语言重置为默认值
     * @param settingsModel
     *
     */
    public final void validateSettings(TranslationSettings settingsModel) {
        // A null model or a null language list skips the check, so nothing is reset.
        if (settingsModel != null) {
            List<LanguageBean> languages = settingsModel.getLanguages();
            if (languages != null) {
                boolean findValidTarget = false;
                // Checks the stored pair, not the model's fields; after loadLanguages both hold
                // the same codes.
                String sourceBreviary = getSavedSourceBreviary();
                String targetBreviary = getSavedTargetBreviary();
                // Scans every source entry whose code equals the saved source; the break leaves
                // only the inner target loop, and the outer loop keeps going without changing the
                // outcome.
                for(int i = 0; i < languages.size(); ++i) {
                    if (TextUtils.equals(sourceBreviary, languages.get(i).getBreviary())) {
                        List<LanguageBean> targetLanguages = languages.get(i).getTargetList();
                        if (targetLanguages != null && !targetLanguages.isEmpty()) {
                            for(int j = 0; j < targetLanguages.size(); ++j) {
                                if (TextUtils.equals(targetBreviary, targetLanguages.get(j).getBreviary())) {
                                    findValidTarget = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Example: saved source "en" and target "de", where "en" offers only "fr" and
                // "zh": no match, so the stored target code and name are replaced by the default
                // values from string resources, while the stored source and the model keep their
                // values.
                if (!findValidTarget) {
                    saveTargetLanguage(context.getString(R.string.lazada_im_translation_target_breviary_default), context.getString(R.string.lazada_im_translation_target_language_default));
                }
            }
        }

    }

    /**
     * Keys are a fixed prefix plus targetUserId; with a null targetUserId Java concatenation
     * yields the text "null", so all such presenters share one entry.
     */
    public String getSavedSourceBreviary() {
        return PriviVelStore.getStringKV("sp_translation_source_breviary" + this.targetUserId);
    }

    public String getSavedSourceLanguage() {
        return PriviVelStore.getStringKV("sp_translation_source_language" + this.targetUserId);
    }

    public String getSavedTargetBreviary() {
        return PriviVelStore.getStringKV("sp_translation_target_breviary" + this.targetUserId);
    }

    public String getSavedTargetLanguage() {
        return PriviVelStore.getStringKV("sp_translation_target_language" + this.targetUserId);
    }


    /**
     * Writes code and name as a pair under the same partner-keyed prefixes the getters read.
     */
    public void saveTargetLanguage(String targetBreviary, String targetLanguage) {
        PriviVelStore.addStringKV("sp_translation_target_breviary" + this.targetUserId, targetBreviary);
        PriviVelStore.addStringKV("sp_translation_target_language" + this.targetUserId, targetLanguage);
    }


    /**
     * Counterpart of saveTargetLanguage for the source pair; loadLanguages uses both to persist
     * server defaults.
     */
    public void saveSourceLanguage(String sourceBreviary, String sourceLanguage) {
        PriviVelStore.addStringKV("sp_translation_source_breviary" + this.targetUserId, sourceBreviary);
        PriviVelStore.addStringKV("sp_translation_source_language" + this.targetUserId, sourceLanguage);
    }




    /**
     * 根据当前登录账号类型映射出目标用户的账号类型
     */
    public final int getTranslationAccountType(){
        // Reads the type of the current login, passing a null account id, independent of
        // sourceUserId.
        int sdkAccountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(null);
        // Mapping: 2 gives 1, 1 gives 2, 11 gives 12; any other value, such as 5, falls through to
        // 11.
        int accountType = 11;
        if (sdkAccountType == 2){
            accountType = 1;
        }else if (sdkAccountType == 1){
            accountType = 2;
        }else if (sdkAccountType == 11){
            accountType = 12;
        }
        return accountType;
    }

    /**
     * 保存源语言和目标语言请求网络
     * @param sourceBreviary
     * @param targetBreviary
     */
    public void updateTranslationLanguages(final String sourceBreviary, final String targetBreviary){
        // When the source user's chat config has local config enabled and a callback is set,
        // success is reported at once and no request is sent; with a null callback the request
        // goes out anyway.
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, sourceUserId);
        boolean isLow = chatConfig.isLocalConfigEnabled();
        if(isLow && callback!=null){
            callback.onUpdateSucceeded();
            return;
        }
        Map<String,Object> paramMap = new HashMap<>();
        ConfigManager configManager = ConfigManager.getInstance();
        int userType = configManager.getLoginAdapter().getAccountType(sourceUserId);
        Map<String,String> remoteApis = configManager.getEnvParamsProvider().getRemoteApis(userType);
        // The update API name uses a different key than loadLanguages; the fallback default is the
        // same one TranslationSettingsUpdater uses.
        String apiName = remoteApis.get("translation_update_setting");
        paramMap.put("apiName", TextUtils.isEmpty(apiName)?"mtop.im.use.app.seller.mtopImSettingService.updateTransSetting":apiName);
        paramMap.put("apiVersion","1.0");
        paramMap.put("needEcode",true);
        paramMap.put("needSession",true);
        JSONObject reqObj = new JSONObject();
        // Only the two codes are sent, with the access token and key from ConfigUtil; names are
        // not sent and nothing is written to the local store here.
        reqObj.put("translateSourceLanguage",sourceBreviary);
        reqObj.put("translateTargetLanguage",targetBreviary);
        reqObj.put("accessToken", ConfigUtil.getAccessToken());
        reqObj.put("accessKey", ConfigUtil.getAccessKey());
        paramMap.put("requestData", reqObj.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(paramMap, new IResultListener(){
            @Override
            public void onResult(int resultCode, Map<String, Object> response) {
                // Only the status code decides success; the response body is not read.
                if(200==resultCode){
                    if (callback != null) {
                        callback.onUpdateSucceeded();
                    }
                }else{
                    if (callback != null) {
                        callback.onUpdateFailed();
                    }
                    // The retry toast is shown whether or not a callback is set.
                    Toast.makeText(context, R.string.imui_static_error_tip_try_again,Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Listener for both operations: onLanguagesLoaded follows loadLanguages, and the other two
     * follow updateTranslationLanguages.
     */
    public interface Callback2{
        void onLanguagesLoaded(TranslationSettings model);
        void onUpdateSucceeded();
        void onUpdateFailed();

    }

}
