/*
 * Ties the pop-layer engine to the app's foreground and background changes through one shared
 * instance. init starts the engine and registers for app-state events; release undoes both;
 * refresh acts only while initialized. The first foreground event is only logged. Each later
 * foreground event, and every background event, refreshes the engine.
 */
package app.maintab.poplayer;

import app.poplayer.PopLayerEngine;

import app.lifecycle.AppStateMonitor;
import app.log.Logger;
import app.platform.PlatformInfo;

public class PopLayerManager implements AppStateMonitor.ForegroundListener {
    public static PopLayerManager instance = new PopLayerManager();
    /**
     * Static, so the guard is shared by all instances, while firstAttach belongs to each instance.
     */
    public static boolean initialized;
    public boolean firstAttach = true;

    public static PopLayerManager getInstance() {
        return instance;
    }

    @Override
    public void onForeground() {
        // firstAttach is never set back to true, not even by release. After a release and a new
        // init, the next foreground event therefore refreshes.
        if (firstAttach) {
            Logger.info("MainTab", "onAppOnForeground first attach ");
            firstAttach = false;
            return;
        }
        Logger.info("MainTab", "onAppOnForeground attach ");
        refresh();
    }

    @Override
    public void onBackground() {
        refresh();
    }

    /**
     * Further calls do nothing until release clears the flag.
     */
    public void init() {
        if (!initialized) {
            PopLayerEngine.init(PlatformInfo.getApplication());
            registerListener();
            initialized = true;
            Logger.debug("MainTab", "PopLayerEntity", "poplayer init done");
        }
    }

    public void refresh() {
        if (initialized) {
            PopLayerEngine.refresh(PlatformInfo.getApplication());
            Logger.debug("MainTab", "PopLayerEntity", "refresh PopLayer run");
        }
    }

    public final void registerListener() {
        AppStateMonitor.getInstance().registerListener(this);
    }

    public void release() {
        if (initialized) {
            PopLayerEngine.release();
            unregisterListener();
            initialized = false;
            Logger.debug("MainTab", "PopLayerEntity", "poplayer release done");
        }
    }

    public final void unregisterListener() {
        AppStateMonitor.getInstance().unregisterListener(this);
    }
}
