// Stand-in for the image SDK's statistics switches (shrunk names): o(settings) and l(app) keep
// what they are given, a(feature) tells whether a feature switch is on (all are off here).
package g.r.s;

import android.app.Application;

public class b_2 {
    public static volatile Object settings;
    public static volatile Application application;

    public static void o(Object value) {
        settings = value;
    }

    public static void l(Application app) {
        application = app;
    }

    public static boolean a(String feature) {
        return false;
    }
}
