package support.logging.core;

import android.util.Log;

import com.taobao.android.searchbaseframe.event.EventBus;

/**
 * The app-wide bus of search page events (LoggerHolder keeps the one instance): a registered
 * object receives each posted event in its onEventMainThread/onEvent methods, on the main thread.
 * A disabled bus delivers nothing; a verbose one logs each post.
 */
public class Logger extends EventBus {

    public final boolean enabled;
    public final boolean verbose;
    public final boolean persistent;

    public Logger(LoggerBuilder builder) {
        this.enabled = builder.enabled;
        this.verbose = builder.verbose;
        this.persistent = builder.persistent;
    }

    public static LoggerBuilder builder() {
        return new LoggerBuilder();
    }

    public void register(Object subscriber) {
        subscribe(subscriber);
    }

    public void unregister(Object subscriber) {
        unsubscribe(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return isSubscribed(subscriber);
    }

    @Override
    public void post(Object event) {
        if (verbose) {
            Log.d("Logger", "post " + event);
        }
        if (enabled) {
            super.post(event);
        }
    }
}
