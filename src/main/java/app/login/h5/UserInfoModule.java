/*
 * Answers the JS user-module calls with small maps: the user's profile, or a status of success or
 * failed. getUserInfo and logout answer before returning, reading login state from LoginManager
 * and the Login class. login hands its answer to a LoginManager callback, so that answer can
 * arrive later.
 */
package app.login.h5;

import android.content.Context;

import com.taobao.global.login.LoginManager;
import com.taobao.login4android.Login;
import com.taobao.weex.bridge.JSCallback;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModule implements IUserModuleAdapter {
    /**
     * Answers through the callback exactly once and synchronously; the map always carries isLogin,
     * plus name, userId and avatar while the user is logged in.
     */
    @Override
    public void getUserInfo(Context context, JSCallback callback) {
        Map<String, Object> userInfo = new HashMap<>(4);
        if (LoginManager.isLoggedIn()) {
            userInfo.put("isLogin", true);
            userInfo.put("name", Login.getNick());
            userInfo.put("userId", Login.getUserId());
            userInfo.put("avatar", Login.getHeadPicLink());
        } else {
            userInfo.put("isLogin", false);
        }
        callback.invoke(userInfo);
    }

    @Override
    public void login(Context context, JSCallback callback) {
        // The JS callback is invoked only from onSuccess or onFailed. The page therefore gets its
        // status whenever LoginManager calls back, not when this method returns. If neither is
        // called, the page gets no answer at all.
        LoginManager.requireLogin(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> status = new HashMap<>(1);
                status.put("status", "success");
                callback.invoke(status);
            }

            @Override
            public void onFailed() {
                Map<String, Object> status = new HashMap<>(1);
                status.put("status", "failed");
                callback.invoke(status);
            }
        });
    }

    @Override
    public void logout(Context context, JSCallback callback) {
        // The status is always success, because nothing here inspects the outcome of Login.logout
        // before answering.
        Login.logout(context);
        Map<String, Object> status = new HashMap<>(1);
        status.put("status", "success");
        callback.invoke(status);
    }
}
