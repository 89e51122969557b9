// Stand-in for the muise runtime's worker thread (muise.runtime.framework.sdk.thread.pool): a looper thread
// the pages' engine tasks run on, with its id.
package muise.runtime.framework.sdk.thread.pool;

import android.os.HandlerThread;

public class MUSThread extends HandlerThread {
    private final int threadId;

    public MUSThread(int threadId) {
        super("muise-worker-" + threadId);
        this.threadId = threadId;
    }

    public int getThreadId() {
        return threadId;
    }
}
