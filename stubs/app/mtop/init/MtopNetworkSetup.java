// Stand-in for the foundation SDK's network-channel set-up (here under the app.mtop.init name that
// app.bootstrap3.AppBootstrap imports): no channel is opened here, the gateway stand-in hands its
// calls to the in-process backend.
package app.mtop.init;

import android.content.Context;

public final class MtopNetworkSetup {
    private MtopNetworkSetup() {
    }

    public static void setup(Context context) {
    }
}
