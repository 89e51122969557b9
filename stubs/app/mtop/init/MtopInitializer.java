// Stand-in for the foundation SDK's gateway set-up (here under the app.mtop.init name that
// app.bootstrap3.AppBootstrap imports): it is handed the "INNER" gateway instance the foundation's
// calls go through; the in-process backend answers that instance, so there is nothing else to set.
package app.mtop.init;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

public final class MtopInitializer {
    private MtopInitializer() {
    }

    public static void init(Context context, Mtop mtop) {
    }
}
