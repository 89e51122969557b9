// Stand-in for the muise runtime's context (muise.runtime.framework.sdk): the Android context a page
// shows in.
package muise.runtime.framework.sdk;

import android.content.Context;

public class MUSContext {
    private final Context androidContext;

    public MUSContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    public Context getAndroidContext() {
        return androidContext;
    }
}
