// Stand-in for the start-up settings SDK's provider factory (renamed package app.startupsdk.impl): the device
// tier it is set to (kept).
package app.startupsdk.impl;

import android.content.Context;

public class ProviderFactory {
    public final Context context;
    public volatile int tier;

    public ProviderFactory(Context context) {
        this.context = context;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }
}
