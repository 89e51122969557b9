// Stand-in for the Weex container SDK's hybrid set-up (here under the name the app imports, sdk.weex.hybrid).
package sdk.weex.hybrid;

public final class HybridManager {
    private static final HybridManager INSTANCE = new HybridManager();
    private volatile boolean inited;

    private HybridManager() {
    }

    public static HybridManager getInstance() {
        return INSTANCE;
    }

    public void init(Object config) {
        inited = true;
    }
}
