/*
 * Maps a module key to a new provider bound to the given context; release and debug are the only
 * keys accepted.
 */
package app.startup;

import android.content.Context;

/**
 * <p>Factory to create Provider</p>
 */
public class ModuleProviderFactory implements Provider.Factory {

    @Override
    public Provider create(Context context, String key) {
        if ("release".equals(key)) {
            return new ReleaseModuleProvider(context);
        }
        if ("debug".equals(key)) {
            return new DebugModuleProvider(context);
        }
        // Any other key, null included, fails here, so ModuleManager.getModule throws before
        // caching a provider.
        throw new IllegalStateException("No LaunchModule for " + key);
    }
}
