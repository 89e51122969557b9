// Stand-in for the muise runtime's task (muise.runtime.framework.sdk.util): a runnable whose failure is
// logged instead of ending the thread it runs on.
package muise.runtime.framework.sdk.util;

public abstract class MUSTask implements Runnable {
    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            MUSLog.logError(e);
        }
    }

    public abstract void execute() throws Exception;
}
