// Stand-in for the popup-layer adapter's tracking initializer (popadapter.track): it starts the
// adapter's tracking on the application; here that is a line in the popup log.
package popadapter.track;

import android.app.Application;

import app.util.LogUtils;

public class PopLayerInitializer {
    private static final PopLayerInitializer INSTANCE = new PopLayerInitializer();

    public static PopLayerInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        LogUtils.d("tracking init on %s", application.getPackageName());
    }
}
