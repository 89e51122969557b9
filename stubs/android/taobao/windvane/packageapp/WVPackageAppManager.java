// Stand-in for the web container's offline-package manager (android.taobao.windvane.packageapp).
package android.taobao.windvane.packageapp;

import android.content.Context;

public final class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();
    private volatile boolean inited;

    private WVPackageAppManager() {
    }

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enable) {
        inited = enable;
    }
}
