/*
 * Starts a UccService bind with a fixed set of flags that asks for an auth code and a session, but
 * no local session.
 */
package com.taobao.android.sns4android.bind;

import android.app.Activity;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;

import java.util.HashMap;
import java.util.Map;

public class UpgradeComponent {
    /**
     * A null map is replaced, while a caller's map is modified in place, and the fixed keys
     * overwrite any of the caller's values under the same names.
     */
    public static void upgrade(Activity activity, String id, String accessToken, Map<String, String> map) {
        if(map == null ){
            map = new HashMap<>();
        }
        map.put("needLocalSession", "0");
        map.put("scene", "youkuUpgrade");
        map.put("needSession", "1");
        map.put("onlyAuthCode", "1");
        map.put("isBind", "1");
        // The callback overrides nothing, so this method never sees whether the bind succeeded.
        AliMemberSDK.getService(UccService.class).bind(activity, id, accessToken, map, new UccCallback(){});
    }
}
