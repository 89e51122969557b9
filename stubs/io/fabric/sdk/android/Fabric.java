// Stand-in for the Fabric set-up (io.fabric.sdk.android): keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static volatile List<Kit> kits;

    private Fabric() {
    }

    public static void with(Context context, Kit... given) {
        kits = Arrays.asList(given);
    }
}
