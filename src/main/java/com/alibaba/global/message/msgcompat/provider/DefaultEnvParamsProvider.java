/*
 * Supplies the message kit with its environment: the Application context, the app key and debug
 * flags, string encryption and decryption through Security Guard's static data component, and
 * remote API names for each user role. The two static maps are filled once when the class loads
 * and translate the kit's logical API keys into role-specific remote API names. getRemoteApis
 * picks one of those maps by role number. The Application is set by the constructor and may be
 * replaced later through setApplication; every context-based method reads it. Most remaining
 * methods return fixed values without consulting any state.
 */
package com.alibaba.global.message.msgcompat.provider;

import android.app.Application;
import android.content.Context;
import android.os.Debug;

import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import app.platform.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvParamsProvider implements EnvParamsProvider {

    /**
     * Serves as the context for every Security Guard call and is returned by both getApplication
     * and getLocalContext. It is public, so it can be reassigned directly, bypassing the null
     * check in setApplication.
     */
    public Application application;

    /**
     * Maps logical API keys to remote API names for role 1. getRemoteApis hands out this map
     * instance itself, so any entry a caller adds or removes is seen by every later lookup.
     */
    public static final Map<String, String> REMOTE_APIS_BUYER = new HashMap<>();
    /**
     * Does the same for role 2. The two key sets overlap but differ: "session_view_star" exists
     * only here and "categoryList" only in the buyer map, so looking up such a key under the other
     * role returns null.
     */
    public static final Map<String, String> REMOTE_APIS_SELLER = new HashMap<>();

    static {
        REMOTE_APIS_BUYER.put("sync_data_api_key", "mtop.taobao.wireless.lz.buyer.sync");
        REMOTE_APIS_BUYER.put("get_download_token_api_key", "mtop.im.use.app.buyer.mtopImMediaService.getDownloadToken");
        REMOTE_APIS_BUYER.put("send_message_api_key", "mtop.im.receiver.app.buyer.imMessage.sendImMessage");
        REMOTE_APIS_BUYER.put("message_setting_list_switch_api_key", "mtop.global.messagebox.app.buyer.listSwitch");
        REMOTE_APIS_BUYER.put("message_setting_switch_api_key", "mtop.global.messagebox.app.buyer.updateSwitch");
        REMOTE_APIS_BUYER.put("get_confing_setting", "mtop.im.use.app.buyer.mtopImSettingService.getSettingsForBuyer");
        REMOTE_APIS_BUYER.put("get_account_api_key", "mtop.im.use.app.buyer.mtopImAccountService.getUserAccountInfo");
        REMOTE_APIS_BUYER.put("open_session_api_key", "mtop.im.use.app.buyer.mtopImSessionViewService.openSession");
        REMOTE_APIS_BUYER.put("put_range_offset_api_key", "mtop.im.receiver.app.buyer.usermessage.putRangeReadOffset");
        REMOTE_APIS_BUYER.put("upload_log_service_api_key", "mtop.im.use.app.buyer.mtopLogService.uploadLog");
        REMOTE_APIS_BUYER.put("batch_send_message_api_key", "mtop.im.receiver.app.buyer.imMessage.batchSendImMessage");
        REMOTE_APIS_BUYER.put("query_message_list_api_key", "mtop.im.use.buyer.messagebox.queryMessageListBySessionId");
        REMOTE_APIS_BUYER.put("query_session_list_api_key", "mtop.im.use.app.buyer.messagebox.querySessionList");
        REMOTE_APIS_BUYER.put("queryAffectedNodeList", "mtop.global.messagebox.app.buyer.inboxView.queryAffectedNodeList");
        REMOTE_APIS_BUYER.put("clear_node_nonread_number", "mtop.global.messagebox.inboxViewService.clearNodeNonReadNumber");
        REMOTE_APIS_BUYER.put("categoryList","mtop.global.message.box.category.list");
        REMOTE_APIS_BUYER.put("messageList","mtop.global.message.box.message.list");
        REMOTE_APIS_BUYER.put("messageDelete","mtop.global.message.box.message.delete");
        // "messageClearUnread" and "categoryClearUnread" resolve to the same remote API name, so
        // both operations reach one remote API.
        REMOTE_APIS_BUYER.put("messageClearUnread","mtop.global.message.box.category.read");
        REMOTE_APIS_BUYER.put("categoryClearUnread","mtop.global.message.box.category.read");
        REMOTE_APIS_BUYER.put("queryVoucherInfo", "mtop.global.messagebox.app.buyer.inboxView.queryVoucher");
        REMOTE_APIS_BUYER.put("collectVoucherInfo","mtop.global.messagebox.app.buyer.inboxView.collectVoucher");


        // Shared keys such as "sync_data_api_key" point at the seller counterparts of the buyer
        // entries, so the same caller code works for either role depending on which map it
        // receives.
        REMOTE_APIS_SELLER.put("message_setting_list_switch_api_key", "mtop.global.messagebox.app.seller.listSwitch");
        REMOTE_APIS_SELLER.put("message_setting_switch_api_key", "mtop.global.messagebox.app.seller.updateSwitch");
        REMOTE_APIS_SELLER.put("query_tree_info_api_key", "mtop.global.messagebox.app.seller.inboxView.queryTreeInfo");
        REMOTE_APIS_SELLER.put("init_node_info_api_key", "mtop.global.messagebox.app.seller.inboxView.initNode");
        REMOTE_APIS_SELLER.put("query_node_list_api_key", "mtop.global.messagebox.app.seller.inboxView.queryNodeList");
        REMOTE_APIS_SELLER.put("query_affected_nodelist", "mtop.global.messagebox.app.seller.inboxView.queryAffectedNode");
        REMOTE_APIS_SELLER.put("query_message_list_api_key","mtop.im.use.seller.messagebox.queryMessageListBySessionId");
        REMOTE_APIS_SELLER.put("query_session_list_api_key","mtop.im.use.app.seller.messagebox.querySessionList");
        REMOTE_APIS_SELLER.put("sync_data_api_key", "mtop.taobao.wireless.lz.seller.sync");
        REMOTE_APIS_SELLER.put("get_download_token_api_key", "mtop.im.use.app.seller.mtopImMediaService.getDownloadToken");
        REMOTE_APIS_SELLER.put("send_message_api_key", "mtop.im.receiver.app.seller.imMessage.sendImMessage");
        REMOTE_APIS_SELLER.put("get_confing_setting", "mtop.im.use.app.seller.mtopImSettingService.getSettingsForSeller");
        REMOTE_APIS_SELLER.put("get_account_api_key", "mtop.im.use.app.seller.mtopImAccountService.getUserAccountInfo");
        REMOTE_APIS_SELLER.put("open_session_api_key", "mtop.im.use.app.seller.mtopImSessionViewService.openSession");
        REMOTE_APIS_SELLER.put("put_range_offset_api_key", "mtop.im.receiver.app.seller.usermessage.putRangeReadOffset");
        REMOTE_APIS_SELLER.put("upload_log_service_api_key", "mtop.im.use.app.seller.mtopLogService.uploadLog");
        REMOTE_APIS_SELLER.put("batch_send_message_api_key", "mtop.im.receiver.app.seller.imMessage.batchSendImMessage");
        REMOTE_APIS_SELLER.put("session_view_star", "mtop.im.receiver.app.seller.sessionview.star");
        REMOTE_APIS_SELLER.put("session_view_unstar", "mtop.im.receiver.app.seller.sessionview.unstar");
        REMOTE_APIS_SELLER.put("get_expression_list_api_key", "mtop.im.use.app.seller.mtopImEmojiService.getAll");
        REMOTE_APIS_SELLER.put("translation_update_api_key", "mtop.im.lzd.imcenter.translation.agreement.update");
        REMOTE_APIS_SELLER.put("translation_language_map_api_key", "mtop.im.lzd.imcenter.translation.lang.map.get");
        REMOTE_APIS_SELLER.put("translation_generaltranslate_api_key", "mtop.im.lzd.imcenter.translation.generaltranslate");
        REMOTE_APIS_SELLER.put("translation_get_api_key", "mtop.im.lzd.imcenter.translation.agreement.get");
        REMOTE_APIS_SELLER.put("qaanswer_answer_api_key", "mtop.im.lzd.imcenter.seller.qa.answer");
        REMOTE_APIS_SELLER.put("qaanswer_needqadiv_api_key", "mtop.im.lzd.imcenter.seller.qa.needQADiv");
        REMOTE_APIS_SELLER.put("translation_update_setting", "mtop.im.use.app.seller.mtopImSettingService.updateTransSetting");
        REMOTE_APIS_SELLER.put("translation_get_agreement_key", "mtop.im.use.app.seller.mtopImSettingService.getTransAgreement");

    }

    public DefaultEnvParamsProvider(Application application) {
        this.application = application;
    }

    @Override
    public String decrypt(String s) {
        // Looks up Security Guard for the current application on each call. If either the manager
        // or its static data encrypt component is unavailable, the method returns "" instead of
        // throwing.
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
        if (securityGuardManager != null) {
            IStaticDataEncryptComponent staticDataEncryptComp = securityGuardManager.getStaticDataEncryptComp();
            if (staticDataEncryptComp != null) {
                // Uses the same mode argument and key name as encrypt below; the result is
                // whatever the component returns for s.
                return staticDataEncryptComp.staticSafeDecrypt(16, "global_im_encrypt_seed", s);
            }
        }
        return "";
    }

    @Override
    public String encrypt(String s) {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
        if (securityGuardManager != null) {
            IStaticDataEncryptComponent staticDataEncryptComp = securityGuardManager.getStaticDataEncryptComp();
            if (staticDataEncryptComp != null) {
                // Mirrors decrypt, with the same fallback of "" when no component is available.
                return staticDataEncryptComp.staticSafeEncrypt(16, "global_im_encrypt_seed", s);
            }
        }
        return "";
    }

    @Override
    public String getAppKey() {
        // Read from PlatformInfo on each call, so it follows whatever environment PlatformInfo
        // reports.
        return PlatformInfo.getEnvironmentAppKey();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getLocalContext() {
        // The Application doubles as the local context, so this method and getApplication return
        // the same object.
        return application;
    }

    @Override
    public Map<String, String> getRemoteApis(int role) {
        // Role 2 selects the seller map and role 1 the buyer map. Any other value, such as 0, gets
        // null, so callers must check the result before reading keys.
        if (role == 2) {
            return REMOTE_APIS_SELLER;
        } else if (role == 1) {
            return REMOTE_APIS_BUYER;
        }
        return null;
    }

    @Override
    public boolean isDebug() {
        return PlatformInfo.isDebug();
    }

    @Override
    public boolean isDebuggerConnected() {
        // Asks the Android runtime whether a debugger is attached right now. isDebug reports the
        // platform's debug flag instead, so the two can differ.
        return Debug.isDebuggerConnected();
    }

    @Override
    public void setApplication(Application application) {
        // A null argument is ignored, which keeps the previously held Application rather than
        // leaving the Security Guard calls and context getters with null.
        if (application != null) {
            this.application = application;
        }
    }

    @Override
    public String getAusBizType() {
        return "tmoversea";
    }

    @Override
    public long getBizCode() {
        // Fixed value 0 regardless of account or role.
        return 0;
    }

    @Override
    public String getMtopAccessKey() {
        return "YOUR_MTOP_ACCESS_KEY";
    }

    @Override
    public String getMtopAccessToken() {
        return "YOUR_MTOP_ACCESS_TOKEN";
    }

    @Override
    public int getNamespace(String s) {
        // The argument is ignored, so every identifier maps to the same namespace value 4.
        return 4;
    }

    @Override
    public String getTTID() {
        // Returns an empty TTID rather than null.
        return "";
    }

    @Override
    public boolean isAppBackGround() {
        // Always reports foreground; nothing here tracks the app's real lifecycle.
        return false;
    }

    @Override
    public int pageSize() {
        // A fixed page size of 20, independent of role or context.
        return 20;
    }
}
