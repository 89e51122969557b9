// Stand-in for the dynamic-template SDK's thread pools (common work and template downloads).
package com.taobao.android.dinamicx.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DXRunnableManager {
    private static final DXRunnableManager INSTANCE = new DXRunnableManager();

    /**
     * Nothing here submits work to these pools, unlike the SDK, which runs its tasks on them.
     */
    private final ThreadPoolExecutor commonExecutor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final ThreadPoolExecutor downloadExecutor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static DXRunnableManager getInstance() {
        return INSTANCE;
    }
}
