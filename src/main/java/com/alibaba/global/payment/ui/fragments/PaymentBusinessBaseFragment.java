/*
 * Adds a map of string page parameters to the base fragment; callers set it with setUrlParams and
 * read it with getUrlParams.
 */
package com.alibaba.global.payment.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class PaymentBusinessBaseFragment extends PaymentBaseFragment {

    public HashMap<String, String> mUrlParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies each extra with a non-empty key into mUrlParams. A missing value, or one that is not
     * a String (for which Bundle.getString returns null), is stored as an empty string.
     */
    private void parseUrlParams(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            String value = bundle.getString(key);
                            mUrlParams.put(key, value == null ? "" : value);
                        }
                    }
                }
            }
        }
    }

    /**
     * When unset, returns a new empty map on each call, so entries put into it are not kept.
     */
    public HashMap<String, String> getUrlParams() {
        return mUrlParams == null ? new HashMap<String, String>() : mUrlParams;
    }

    public void setUrlParams(HashMap<String, String> mUrlParams) {
        this.mUrlParams = mUrlParams;
    }
}
