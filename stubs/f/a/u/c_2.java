// Stand-in for the maker's network SDK's interceptor registry, reached only under the shrunk name f.a.u.c_2:
// a(interceptor) adds one, b(interceptor) takes it off. Only that SDK's own requests pass them, and none is made here (the gateway's
// requests go to the in-process backend), so they are kept and not run.
package f.a.u;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public static final List<a_2> interceptors = new CopyOnWriteArrayList<>();

    public static void a(a_2 interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public static void b(a_2 interceptor) {
        interceptors.remove(interceptor);
    }
}
