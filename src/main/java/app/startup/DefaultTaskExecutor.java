/*
 * Adapts TaskExecutor2 so that submit runs work on the main thread through a Handler and
 * submitFirst runs it on the supplied Executor.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import app.startup2.TaskExecutor2;

import java.util.concurrent.Executor;

/**
 * @Description: Default task executor
 */
public class DefaultTaskExecutor implements TaskExecutor2 {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor executor;

    public DefaultTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void submit(Runnable r) {
        // Posted runnables run later on the main looper, in posting order, not inline.
        mainHandler.post(r);
    }

    @Override
    public void submitFirst(Runnable r) {
        executor.execute(r);
    }
}
