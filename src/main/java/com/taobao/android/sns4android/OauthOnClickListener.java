/*
 * Callback invoked with the clicked view and the chosen SNS platform.
 */
package com.taobao.android.sns4android;

import android.view.View;

import com.ali.user.mobile.model.SNSPlatform;

public interface OauthOnClickListener {
    void onClick(View view, SNSPlatform snsPlatform);
}
