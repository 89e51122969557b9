/*
 * Turns the chat settings screen's requests into IM calls and hands the results back through the
 * attached view. attachView should come first: each callback reads the view field only when it
 * runs on the main thread, and drops the result if no view is attached. loadProfile queries one
 * account and builds a fresh ProfileInfo from that account's JSON data. addToBlacklist and
 * removeFromBlacklist both go through changeBlock and differ only in the api key and the block
 * flag they report. Failures are silent: an empty answer, a query error, a missing api or a
 * non-200 code leave the screen unchanged.
 */
package im.msg.ui.kit.chatsetting;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.remote.impl.ProfileRemoteImpl;
import com.zalnotra.msg.ui.chatsetting.bean.ProfileInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.online.JsonUtils;

/**
 * The chat settings' presenter for one signed-in identifier: the partner's profile comes from the
 * IM's account query (its nickname and picture from the account's data); blocking and unblocking
 * send the partner to the remote API the environment registers for it, and the screen hears the new
 * state once the server took it. The screen's calls come back on the main thread.
 */
public class ChatSettingPresenterImpl implements ChatSettingPresenter {
    /**
     * Every call is made for this identifier: it picks the account type, the profile service
     * instance and the call context.
     */
    public final String identifier;
    public ChatSettingView view;
    /**
     * Network callbacks may arrive on other threads, so results are posted through this handler
     * and the view is only touched on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public ChatSettingPresenterImpl(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void attachView(ChatSettingView view) {
        this.view = view;
    }

    @Override
    public void loadProfile(final ProfileInfo profileInfo) {
        // Without a user id nothing is queried, and the screen keeps what it already shows.
        if (profileInfo == null || TextUtils.isEmpty(profileInfo.getUserId())) {
            return;
        }
        // The partner's id is queried with the signed-in identifier's account type.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
        List<AccountQueryDTO> query = Collections.singletonList(new AccountQueryDTO(accountType, profileInfo.getUserId()));
        new ProfileRemoteImpl(identifier).queryAccounts(query, new GetResultListener<List<Account>, Object>() {
            @Override
            public void onSuccess(List<Account> accounts, Object context) {
                if (accounts == null || accounts.isEmpty()) {
                    return;
                }
                // Only the first account of the answer is used.
                Account account = accounts.get(0);
                // The new profile carries only the user id, nickname and picture; no other field
                // of the passed profile is copied into it.
                ProfileInfo loaded = new ProfileInfo();
                loaded.setUserId(profileInfo.getUserId());
                // With empty data the name and picture stay null, but the view still gets the
                // profile with its user id.
                JSONObject data = TextUtils.isEmpty(account.getData()) ? null : JsonUtils.parseObject(account.getData());
                if (data != null) {
                    loaded.profileName = ValueUtil.getString(data, "nickName");
                    loaded.profileIcon = ValueUtil.getString(data, "avatarUrl");
                }
                // The view is read when the post runs, so attachView(null) before then drops the
                // result.
                main.post(() -> {
                    if (view != null) view.refreshView(loaded);
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
            }
        }, CallContext.obtain(identifier));
    }

    @Override
    public void addToBlacklist(String accountId, String accountType) {
        changeBlock("add_black_api_key", accountId, accountType, true);
    }

    @Override
    public void removeFromBlacklist(String accountId, String accountType) {
        changeBlock("remove_black_api_key", accountId, accountType, false);
    }

    private void changeBlock(String apiKey, String accountId, String accountType, final boolean black) {
        int type = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
        // The api name is looked up under apiKey in the environment's remote api map for this
        // account type; with no entry no request is sent and the view is not told.
        String api = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(type).get(apiKey);
        if (TextUtils.isEmpty(api)) {
            return;
        }
        JSONObject requestData = new JSONObject();
        requestData.put("targetAccountId", accountId);
        requestData.put("targetAccountType", accountType);
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", api);
        request.put("apiVersion", "1.0");
        request.put("needEcode", true);
        request.put("needSession", true);
        request.put("requestData", requestData.toJSONString());
        // Only code 200 reports a change: the view hears true after adding and false after
        // removing, and hears nothing on any other code.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, (code, result) -> {
            if (code == 200) {
                main.post(() -> {
                    if (view != null) view.onUserBlack(black);
                });
            }
        });
    }
}
