// Stand-in for the member SDK's init callback (com.ali.user.open.core.callback).
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
