// Stand-in for the login SDK's presenter contract (com.ali.user.mobile.base).
package com.ali.user.mobile.base;

public interface BasePresenter {
    void onStart();

    void onDestory();
}
