package app.poplayer;

import android.app.Application;

import com.alibaba.poplayer.PopLayer;
import com.taobao.global.poplayer.TmgPopLayer;

import app.log.Logger;

/**
 * Starts, refreshes and stops the app's popup layer. The popups it shows are named by the remote
 * config; refresh asks for them again (after a return to the foreground or a tab change).
 */
public class PopLayerEngine {

    public static Application application;

    public static void init(Application app) {
        application = app;
        new TmgPopLayer().P(app);
        Logger.debug("PopLayer", "PopLayerEngine", "init");
    }

    /**
     * Does nothing before init or after release.
     */
    public static void refresh(Application app) {
        if (application == null) {
            return;
        }
        if (PopLayer.w()) {
            PopLayer.l().F();
        }
        Logger.debug("PopLayer", "PopLayerEngine", "refresh");
    }

    /**
     * Stops the refreshes; the popup layer itself stays set up for the process (TmgPopLayer sets
     * up once per process), so a later init finds it running.
     */
    public static void release() {
        application = null;
    }
}
