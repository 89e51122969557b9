// Stand-in for the maker's file-cache SDK's cache manager, reached only under the shrunk name g.r.c.a_2:
// h() is the process's manager, d(app, config, monitor) sets it up; here it only notes that it is set up.
package g.r.c;

import android.app.Application;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public volatile Application application;
    public volatile f_2 monitor;

    public static a_2 h() {
        return INSTANCE;
    }

    public void d(Application application, Object config, f_2 monitor) {
        this.application = application;
        this.monitor = monitor;
    }
}
