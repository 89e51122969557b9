/*
 * Callbacks a boot task sends to its listener; group tasks use onTaskEnd to advance or count down.
 */
package app.startup2;

public interface TaskListener {

    void onTaskStart(String taskName);

    void onTaskEnd(String taskName);
}
