/*
 * Process-wide search settings kept on one eagerly created instance returned by getInstance.
 * Setters return this so calls can be chained, as in getInstance().setTtid(t).setDebug(true). App
 * version, country code and user id come from the UserProfile and are empty strings while no
 * profile is set; the other getters return their field, which is null or false until set.
 * SdkParams and SearchBootstrap read the ttid and the debug flag from here.
 */
package app.search.config;

import android.content.Context;

import app.search.util2.NavigationHandler;

public class SearchConfig {
    public static SearchConfig instance = new SearchConfig();
    public NavigationHandler engine;
    public Context context;
    public UserProfile userProfile;
    public String appKey;
    public String ttid;
    public String channel;
    public String appTag;
    public boolean debug;

    public static SearchConfig getInstance() {
        return instance;
    }

    public NavigationHandler getEngine() {
        return engine;
    }

    public SearchConfig setEngine(NavigationHandler engine) {
        this.engine = engine;
        return this;
    }

    public String getCountryCode() {
        // The profile is read at each call, so a later setUserProfile changes the result right
        // away.
        return userProfile == null ? "" : userProfile.getCountryCode();
    }

    public SearchConfig setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public SearchConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getAppVersion() {
        return userProfile == null ? "" : userProfile.getAppVersion();
    }

    public String getUserId() {
        return userProfile == null ? "" : userProfile.getUserId();
    }

    public boolean isDebug() {
        return debug;
    }

    public SearchConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public SearchConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SearchConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getTtid() {
        return ttid;
    }

    public SearchConfig setTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public String getAppTag() {
        return appTag;
    }

    public SearchConfig setAppTag(String appTag) {
        this.appTag = appTag;
        return this;
    }
}
