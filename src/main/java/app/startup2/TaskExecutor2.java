/*
 * The executor contract for boot tasks; SingleTask uses submit for priority 0 and submitFirst for
 * priority 1.
 */
package app.startup2;

public interface TaskExecutor2 {

    void submit(Runnable runnable);

    void submitFirst(Runnable runnable);

}
