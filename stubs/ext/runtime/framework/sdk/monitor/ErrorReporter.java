// Stand-in for the muise runtime's error reporter (ext.runtime.framework.sdk.monitor): module errors to the
// Android log.
package ext.runtime.framework.sdk.monitor;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter get() {
        return INSTANCE;
    }

    public void report(String where, Throwable e) {
        Log.e("MUS", where, e);
    }
}
