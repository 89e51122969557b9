// Stand-in for the vendor push SDK's (agoo) notification manager: third-party push tokens are kept
// on the device only.
package org.android.agoo.control;

import android.content.Context;

public class NotifManager {
    public static volatile String thirdPushToken;
    public static volatile String thirdPushType;
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void reportThirdPushToken(String token, String type, boolean force) {
        thirdPushToken = token;
        thirdPushType = type;
    }
}
