/*
 * Holds one shared address manager that keeps the user, address and tag sources handed in through
 * setters, plus a string-to-string cache map. Building it stores the given context in a static
 * field and at once sets NetworkUtil2's static connected flag from that context. The flag is
 * refreshed on construction and whenever initNetworkState is called again.
 */
package app.address;

import android.content.Context;
import android.text.TextUtils;

import app.global.address.manager.AddressCallback;
import app.global.address.manager.ActionRouter;
import app.global.address.manager.LoginManager2;
import app.global.address.manager.TagSource;
import app.global.address.network.NetworkUtil2;

import java.util.HashMap;

public class AddressManager {
    /**
     * The single shared instance, created by whichever of getDefaultInstance or getInstance runs
     * first.
     */
    public static AddressManager instance;
    public LoginManager2 userSource;
    public ActionRouter addressSource;
    public TagSource tagSource;
    /**
     * Static, so each construction replaces it; initNetworkState reads it.
     */
    public static Context appContext;
    public HashMap<String, String> cache = new HashMap<>();

    public AddressManager(Context context) {
        appContext = context;

        initNetworkState();
    }

    public static void initNetworkState() {
        if(NetworkUtil2.isConnected(appContext)) {
            NetworkUtil2.connected = true;
        } else {
            NetworkUtil2.connected = false;
        }
    }

    /**
     * Null or empty keys are dropped; an existing key has its value replaced.
     */
    public void putCache(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            cache.put(key, value);
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes are seen by the manager.
     */
    public HashMap<String, String> getCache() {
        return this.cache;
    }

    public LoginManager2 getUserSource() {
        return userSource;
    }

    public ActionRouter getAddressSource() {
        return addressSource;
    }

    public TagSource getTagSource() {
        return tagSource;
    }

    public void setUserSource(LoginManager2 userSource) {
        this.userSource = userSource;
    }

    public void setAddressSource(ActionRouter addressSource) {
        this.addressSource = addressSource;
    }

    public void setTagSource(TagSource tagSource) {
        this.tagSource = tagSource;
    }

    public void registerCallback(AddressCallback callback) {
        // none
    }

    /**
     * The default instance has no context
     */
    public static AddressManager getDefaultInstance() {
        if (instance == null) {
            instance = new AddressManager(null);
        }

        return instance;
    }

    public static AddressManager getInstance(Context context) {
        // Once an instance exists the context argument is ignored and the existing instance is
        // returned unchanged.
        if (instance == null) {
            instance = new AddressManager(context);
        }

        return instance;
    }
}
