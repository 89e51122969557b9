/*
 * Passes the application, null and a new f_2 to a_2.h().d; neither parameter of start is used.
 */
package app.bootstrap;

import android.content.Context;

import g.r.c.a_2;
import g.r.c.f_2;

import app.platform.PlatformInfo;

public class BootstrapLauncher {
    public static void start(Context context, Object parent) {
        a_2.h().d(PlatformInfo.getApplication(), null, new f_2());
    }
}
