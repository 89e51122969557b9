// Stand-in for the muise runtime's thread helper (muise.runtime.framework.sdk.util).
package muise.runtime.framework.sdk.util;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
