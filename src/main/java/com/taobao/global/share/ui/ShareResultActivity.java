/*
 * Hosts a sharing result callback. On creation it hands itself to the result object in the current
 * ShareResultHolder. When a launched activity returns, it posts a ShareResult on the default
 * EventBus and finishes. If there is no holder it finishes at once, and on destroy it clears the
 * current holder.
 */
package com.taobao.global.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import app.log.Logger;
import share.result.ShareResult;
import share.result.ShareResultHolder;

import org.greenrobot.eventbus.EventBus;

public class ShareResultActivity extends Activity {

    /**
     * 收起输入法
     */
    public void closeInputMethod() {
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null, and the resulting NullPointerException is caught
            // and logged, so finish still goes ahead.
            if (imm.isActive() && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception exception) {
            Logger.error("Share", "ShareResultActivity", "closeInputMethod :", exception);
        }
    }

    @Override
    public void finish() {
        /**
         * 收起输入法
         */
        closeInputMethod();

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code, result code and intent are forwarded unchanged, and subscribers decide
        // what they mean.
        EventBus.getDefault().post(new ShareResult(requestCode, resultCode, data));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShareResultHolder holder = ShareResultHolder.getCurrent();
        if (holder != null && holder.result != null) {
            holder.result.onActivityResult(this);
        } else {
            Logger.warn("Share", "ShareResultActivity", "ShareResultActivity.onCreate: adapter is null");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareResultHolder.clearCurrent();
    }
}
