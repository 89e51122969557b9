// Stand-in for the popup-layer SDK's A/B-test adapter: rewrites a popup config for the user's
// experiment bucket (the bucket's name and the config to use).
package com.alibaba.poplayer.norm;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

public interface IABTestAdapter {
    Pair<String, JSONObject> reWriteConfigForABTest(String config);
}
