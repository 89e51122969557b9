// Stand-in for the maker's task SDK shared executor: b(pool) hands it the app's thread pool, which
// it keeps for the SDK's own tasks.
package com.taobao.android.task;

import java.util.concurrent.ThreadPoolExecutor;

public class SaturativeExecutor {
    public static volatile ThreadPoolExecutor pool;

    public static void b(ThreadPoolExecutor executor) {
        pool = executor;
    }
}
