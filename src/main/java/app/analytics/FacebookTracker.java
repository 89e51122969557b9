/*
 * Sends events to the Facebook app events logger, copying each parameter map entry into a Bundle.
 * The logger is a static field shared by all instances and is created on first use from the
 * application context.
 */
package app.analytics;

import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;
import java.util.Set;

public class FacebookTracker implements EventTracker {

    public static AppEventsLogger logger;

    public final void ensureLogger() {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(DataProviderFactory.getApplicationContext());
        }
    }

    @Override
    public void logEvent(String event, Map<String, String> param) {

        ensureLogger();
        Bundle bundle = new Bundle();
        // A null or empty map still logs the event, with an empty bundle.
        if(param != null && !param.isEmpty()){
            Set<String> keys = param.keySet();
            for (String key : keys) {
                bundle.putString(key, param.get(key));
            }
        }

        logger.logEvent(event, bundle);
    }

    @Override
    public void logEventNoParams(String event ) {
        ensureLogger();
        logger.logEvent(event, null);
    }
}
