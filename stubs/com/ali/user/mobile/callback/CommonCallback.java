// Stand-in for the login SDK's plain callback (com.ali.user.mobile.callback).
package com.ali.user.mobile.callback;

public interface CommonCallback {
    void onSuccess();

    void onFail(int code, String message);
}
