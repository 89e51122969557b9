/*
 * Sends a batch account query to a remote API and reports the outcome through a GetResultListener.
 * The API name is resolved on each call from the login account type of this instance's identifier.
 * The query list is serialized to JSON inside a QueryAccountRequest, and the resulting request map
 * is sent asynchronously. The callback turns a 200 code with non-empty responseData into a parsed
 * Account list, and turns every other outcome into an onError call.
 */
package com.taobao.message.profile.remote.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.remote.ProfileRemoteInterface;
import com.taobao.message.profile.remote.QueryAccountData;

import app.config.online.JsonUtils;

import java.util.List;
import java.util.Map;

public class ProfileRemoteImpl implements ProfileRemoteInterface {
    public String identifier;

    public ProfileRemoteImpl(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void queryAccounts(List<AccountQueryDTO> accountQueryDTOList, final GetResultListener<List<Account>, Object> listener, final CallContext context) {
        // The identifier picks the account type, which in turn picks the map of registered remote
        // API names. An empty or missing API name ends the call before any request is built.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
        Map<String, ?> map = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
        String api = (String) map.get("get_account_api_key");
        if(TextUtils.isEmpty(api)){
            // In debug builds a missing API fails fast with an exception instead of reaching the
            // listener. Otherwise it is reported to the listener as error "-1".
            if(Env.isDebug()){
                throw new IllegalStateException("getAccount api not registered");
            }
            listener.onError("-1", "getAccount api not registered", context);
            return;
        }
        QueryAccountRequest accountRequest = new QueryAccountRequest();
        accountRequest.setAPI_NAME(api);
        accountRequest.setUserAccountQueryJSONString(JsonUtils.toJSONString(accountQueryDTOList));
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(accountRequest.toRequestMap(), new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> resultInfo) {
                List<Account> result = null;
                // Only code 200 counts as success. Any other code is passed to onError in its
                // string form, so 404 becomes "404".
                if(200 == code){
                    if(resultInfo == null || resultInfo.isEmpty() || TextUtils.isEmpty((String) resultInfo.get("responseData"))){
                        listener.onError("-1", "resultInfo is empty or dataJson is empty", context);
                        return;
                    }
                    // A parse failure is printed and reported as error "-1"; onSuccess is not
                    // called.
                    try {
                        result = JsonUtils.parseObject((String) resultInfo.get("responseData"), QueryAccountData.class).getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError("-1", "responseData parse failed", context);
                        return;
                    }
                    listener.onSuccess(result, context);
                }else {
                    listener.onError(String.valueOf(code), "network return failed", context);
                }
            }
        });
    }
}
