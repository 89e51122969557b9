/*
 * A leaf boot task that hands itself to the shared executor held by TaskEngine. When the executor
 * runs it, the task wraps the Action callback in begin and finish calls.
 */
package app.startup2;

public class SingleTask extends BootTask implements Runnable {

    private final int priority;

    private final Action callback;

    public SingleTask(String name, int priority, Action callback) {
        super(name);
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public void start() {
        TaskExecutor2 engine = TaskEngine.getInstance().engine;
        if (engine == null) {
            BootLog.logError("SingleTask", "Need to set task engine");
            return;
        }
        // Priority 0 goes through submit and priority 1 through submitFirst.
        if (priority == 0) {
            engine.submit(this);
        } else if (priority == 1) {
            engine.submitFirst(this);
        }
    }

    @Override
    public void run() {
        begin();
        try {
            callback.start();
        } catch (Exception e) {
            // An exception from the callback is logged and not rethrown, so finish below still
            // runs.
            BootLog.logErrorWithThrowable("SingleTask", "Task(" + name + ") failed to run", e);
        }
        finish();
    }
}
