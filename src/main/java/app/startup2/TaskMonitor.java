/*
 * Receives a task's start and its elapsed time; TaskEngine holds one instance.
 */
package app.startup2;

public interface TaskMonitor {

    void onTaskBegin(String taskName);

    void onTaskTimed(String taskName, long timeCost);
}
