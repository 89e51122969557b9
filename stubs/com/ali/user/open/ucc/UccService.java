// Stand-in for the member SDK's account-binding service (com.ali.user.open.ucc): no third-party account can be bound here, so binding fails.
package com.ali.user.open.ucc;

import android.app.Activity;
import java.util.Map;

public class UccService {
    public static final UccService INSTANCE = new UccService();

    public void bind(Activity activity, String site, String accessToken, Map<String, String> params, UccCallback callback) {
        if (callback != null) {
            callback.onFail(site, -1, "binding not available");
        }
    }
}
