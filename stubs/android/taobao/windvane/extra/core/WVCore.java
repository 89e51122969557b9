// Stand-in for the web container's engine core (android.taobao.windvane.extra.core): the engine
// is the system web view, ready once the app's context is given.
package android.taobao.windvane.extra.core;

import android.content.Context;

public final class WVCore {
    private static final WVCore INSTANCE = new WVCore();
    private volatile Context context;

    private WVCore() {
    }

    public static WVCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return context != null;
    }
}
