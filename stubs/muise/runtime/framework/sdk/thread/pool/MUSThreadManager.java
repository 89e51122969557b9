// Stand-in for the muise runtime's thread pool (muise.runtime.framework.sdk.thread.pool): every page runs
// its engine tasks on one shared worker thread, started on the first attach.
package muise.runtime.framework.sdk.thread.pool;

import com.taobao.android.muise_sdk.MUSDKInstance;

public final class MUSThreadManager {
    private static final MUSThreadManager INSTANCE = new MUSThreadManager();
    private MUSThread thread;

    private MUSThreadManager() {
    }

    public static MUSThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized MUSThread attach(MUSDKInstance instance) {
        if (thread == null) {
            thread = new MUSThread(1);
            thread.start();
        }
        return thread;
    }

    public void detach(MUSDKInstance instance) {
    }
}
