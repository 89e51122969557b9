// Stand-in for the login SDK's account data calls (com.ali.user.mobile.data): the signed-in user's phone and email.
package com.ali.user.mobile.data;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.model.UserProfileResponseData;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;

public final class DataRepository {
    public static final String ACCOUNT_PROFILE_API = "mtop.global.user.account.sdk.queryProfile";

    private DataRepository() {
    }

    public static void fetchAccountProfile(RpcRequestCallback callback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = ACCOUNT_PROFILE_API;
        request.VERSION = "1.0";
        request.NEED_SESSION = true;
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, UserProfileResponseData.class, callback);
    }
}
