/*
 * Service whose only job is to answer bridge-class lookups. The one recognised name maps to the
 * search bridge class, and every other name, whether empty or null, gets null. Binding returns no
 * binder.
 */
package com.zalnotra.android.search.test;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import container.bridge.api.jsbridge.JSBridge;
import container.bridge.api.jsbridge.JSBridgeProvider;

import com.taobao.android.searchbaseframe.chitu.TBSearchChiTuJSBridge;

public class ChiTuJSBridgeService extends Service implements JSBridgeProvider {
    @Override
    public Class<? extends JSBridge> getBridgeClass(String jsBridgeName) {
        if (TextUtils.isEmpty(jsBridgeName)) {
            return null;
        }
            if (TextUtils.equals("XSearchChiTuJSBridge", jsBridgeName)) {
                return TBSearchChiTuJSBridge.class;
            }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
