// Stand-in for the image SDK's log (shrunk names): g(module, tag, message, error) logs an error.
package g.r.a0.a;

import android.util.Log;

public class d_2 {
    public static void g(String module, String tag, String message, Throwable error) {
        Log.e(tag, module + ": " + message, error);
    }
}
