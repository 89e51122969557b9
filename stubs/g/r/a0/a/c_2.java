// Stand-in for the image SDK's url-strategy centre (shrunk names): e(app, environment) sets it up,
// c() gives it, f() loads its settings. It keeps the environment; urls are not rewritten here.
package g.r.a0.a;

import android.app.Application;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    public volatile b_2 environment;
    public volatile boolean loaded;

    public static void e(Application application, b_2 env) {
        INSTANCE.environment = env;
    }

    public static c_2 c() {
        return INSTANCE;
    }

    public void f() {
        loaded = true;
    }
}
