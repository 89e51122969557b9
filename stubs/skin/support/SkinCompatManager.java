// Stand-in for the open-source skin-support library's SkinCompatManager (skin.support; the library
// is not served by Maven Central). Only the set-up calls the app makes: no skin is ever loaded, so
// views and resources stay the app's own; the inflaters and flags are kept as given.
package skin.support;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatManager {
    private static volatile SkinCompatManager sInstance;

    private final Application application;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private boolean skinAllActivityEnable = true;
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;

    private SkinCompatManager(Application application) {
        this.application = application;
        SkinCompatResources.init(application);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(application);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public Application getContext() {
        return application;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }
}
