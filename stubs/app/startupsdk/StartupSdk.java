// Stand-in for a maker SDK the app reaches under the renamed package app.startupsdk (the start-up settings
// SDK the "startupConfig" task sets up before the remote log): init(context), addEntry(entry), setProvider(p).
// It keeps what it is given; nothing is fetched.
package app.startupsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StartupSdk {
    public static volatile Context context;
    public static final List<SdkEntry> entries = new CopyOnWriteArrayList<>();
    public static volatile Object provider;

    private StartupSdk() {
    }

    public static void init(Context context) {
        StartupSdk.context = context;
    }

    public static void addEntry(SdkEntry entry) {
        entries.add(entry);
    }

    public static void setProvider(Object provider) {
        StartupSdk.provider = provider;
    }
}
