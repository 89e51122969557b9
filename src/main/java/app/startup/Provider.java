package app.startup;

import android.content.Context;

/**
 * <p>Provide objects to manager for management to use</p>
 */
public interface Provider<T> {

    /**
     * The providers here build their value once and return that same instance on every call.
     */
    T get();

    interface Factory {
        Provider create(Context context, String key);
    }
}
