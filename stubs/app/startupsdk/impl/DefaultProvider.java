// Stand-in for the start-up settings SDK's default provider (renamed package app.startupsdk.impl), made over
// a factory.
package app.startupsdk.impl;

import android.content.Context;

public class DefaultProvider {
    public final Context context;
    public final ProviderFactory factory;

    public DefaultProvider(Context context, ProviderFactory factory) {
        this.context = context;
        this.factory = factory;
    }
}
