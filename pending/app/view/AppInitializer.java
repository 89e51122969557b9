package app.view;

import android.app.Application;

public class AppInitializer {
    /**
     * Sets up the instance made from the application: two flag calls, three components added in
     * this order, then two more flag calls.
     */
    public static void init(Application application) {
        v.a.a_2 create = v.a.a_2.p(application);
        create.m(false);
        create.c(new v.a.f.a.a_2());
        create.c(new v.a.d.b.a_2());
        create.c(new v.a.c.b_2());
        create.n(false);
        create.o(false);
    }
}
