/*
 * Logs events to Firebase Analytics by copying each string parameter into a Bundle. The analytics
 * handle is a static field shared across instances and is created on first use from the
 * application context, so each logging call runs ensureAnalytics first.
 */
package app.analytics;

import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

public class FirebaseTracker implements EventTracker {

    public static FirebaseAnalytics analytics;

    public final void ensureAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(DataProviderFactory.getApplicationContext());
        }
    }

    @Override
    public void logEvent(String event, Map<String, String> param) {

        ensureAnalytics();
        Bundle bundle = new Bundle();
        if(param != null && !param.isEmpty()){
            Set<String> keys = param.keySet();
            for (String key : keys) {
                bundle.putString(key, param.get(key));
            }
        }

        analytics.logEvent(event, bundle);
    }

    @Override
    public void logEventNoParams(String event ) {
        ensureAnalytics();
        // Unlike logEvent with an empty map, this passes null instead of an empty bundle.
        analytics.logEvent(event, null);
    }
}
