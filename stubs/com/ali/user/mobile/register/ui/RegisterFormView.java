// Stand-in for the login SDK's registration view contract (com.ali.user.mobile.register.ui): what the registration presenter tells its screen.
package com.ali.user.mobile.register.ui;

import com.ali.user.mobile.rpc.RpcResponse;
import java.util.List;

public interface RegisterFormView {
    boolean isActive();

    void showLoading();

    void dismissLoading();

    void onSendSMSSuccess(long countDown);

    void onSMSSendFail(RpcResponse rpcResponse);

    void onNeedVerification(String token, int requestCode);

    void onRegisterSuccess(String token);

    void onRegisterFail(int code, String message);

    void onH5(String url);

    void onGetRegion(List regions);

    void onCheckAuthNumSuccess();

    void onCheckAuthNumFail();

    void onNumAuthRegisterFail(RpcResponse rpcResponse);
}
