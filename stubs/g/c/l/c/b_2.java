// Stand-in for the maker's crash-reporting SDK's usage-report bridge, reached only under the shrunk name
// g.c.l.c.b_2: c() is the process's bridge, e(app) sets it up, f(app) turns reports on; nothing is sent here.
package g.c.l.c;

import android.app.Application;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public volatile boolean started;
    public volatile boolean analytics;

    public static b_2 c() {
        return INSTANCE;
    }

    public void e(Application application) {
        started = true;
    }

    public void f(Application application) {
        analytics = true;
    }
}
