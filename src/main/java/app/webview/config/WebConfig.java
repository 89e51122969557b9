/*
 * Holds the single, mutable set of web container settings. Startup code fills it through the
 * setters, and other code reads the public fields through getInstance(). Each setter only assigns,
 * with no checks. Until a setter runs, its field stays null, 0 or false.
 */
package app.webview.config;

import android.content.Context;

import app.webview.config.security.ScanRecorder;

/**
 * The settings of the web container, filled once at startup.
 */
public class WebConfig {

    /**
     * The instance is created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final WebConfig INSTANCE = new WebConfig();
    /**
     * The fields are public and neither volatile nor synchronized. Code on another thread sees a
     * value reliably only if it reads after startup has filled it, through some ordering of its
     * own.
     */
    public Context context;
    public boolean debug;
    public String environmentAppKey;
    public int environment;
    public String ttid;
    public String appTag;
    public String appKey;
    public String channel;
    public WebUserProfile userProfile;
    public WebNavigator navigator;
    /**
     * The checker that is given scanned URLs through accept and record, or null until
     * setScanRecorder runs.
     */
    public ScanRecorder.Checker scanRecorder;

    public static WebConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setEnvironmentAppKey(String environmentAppKey) {
        this.environmentAppKey = environmentAppKey;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserProfile(WebUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setNavigator(WebNavigator navigator) {
        this.navigator = navigator;
    }

    public void setScanRecorder(ScanRecorder.Checker scanRecorder) {
        this.scanRecorder = scanRecorder;
    }
}
