/*
 * A process-wide holder, created lazily through a nested holder class, for the executor that
 * SingleTask submits to and for a TaskMonitor. Both stay null until set.
 */
package app.startup2;

public class TaskEngine {

    private static class Holder {

        private static final TaskEngine INSTANCE = new TaskEngine();

        private static TaskEngine getInstance() {
            return Holder.INSTANCE;
        }
    }

    TaskExecutor2 engine;

    TaskMonitor listener;

    public static TaskEngine getInstance() {
        return Holder.getInstance();
    }

    private TaskEngine() {}

    public void setListener(TaskMonitor listener) {
        this.listener = listener;
    }

    public void setEngine(TaskExecutor2 engine) {
        this.engine = engine;
    }
}
