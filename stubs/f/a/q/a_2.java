// Stand-in for the maker's network SDK's cookie manager, reached only under the shrunk name f.a.q.a_2:
// e(context) sets it up for the process; requests here go to the in-process backend, which keeps no cookies.
package f.a.q;

import android.content.Context;

public class a_2 {
    public static volatile boolean setUp;

    public static void e(Context context) {
        setUp = true;
    }
}
