package app.startup2;

public abstract class BootTask {
    public final String name;
    public long startTime = 0L;

    public TaskListener mTaskListener;

    public BootTask(String name) {
        this.name = name;
    }

    public void setListener(TaskListener listener) {
        this.mTaskListener = listener;
    }

    public abstract void start();

    // Reports the elapsed time to the global monitor, then notifies this task's listener.
    public void finish() {
        TaskMonitor monitor = TaskEngine.getInstance().listener;
        if (monitor != null) {
            monitor.onTaskTimed(this.name, System.currentTimeMillis() - this.startTime);
        }
        if (mTaskListener != null) {
            mTaskListener.onTaskEnd(this.name);
        }
    }


    // Start time is only recorded when a global monitor is present.
    public void begin() {
        if (mTaskListener != null) {
            mTaskListener.onTaskStart(name);
        }
        TaskMonitor engine = TaskEngine.getInstance().listener;
        if (engine != null) {
            this.startTime = System.currentTimeMillis();
            engine.onTaskBegin(this.name);
        }
    }
}
