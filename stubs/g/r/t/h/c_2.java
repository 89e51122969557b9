// Stand-in for the image SDK's network-stack switch (shrunk name): a(app) takes the application,
// b() turns the SDK's own network loader on. Nothing is fetched here; it keeps both.
package g.r.t.h;

import android.app.Application;

public class c_2 {
    public static volatile Application application;
    public static volatile boolean enabled;

    public static void a(Application app) {
        application = app;
    }

    public static void b() {
        enabled = true;
    }
}
