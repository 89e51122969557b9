/*
 * Singleton that keeps a single referrer string in platform storage under one fixed key.
 * saveReferrer writes it and getReferrer reads it back.
 */
package app.traffic.referrer;

import com.taobao.global.traffic.active.IReferrerManager;

import app.platform.PlatformInfo;

public class ReferrerStore {

    private static final String KEY_REFERRER = "referrer";
    public static volatile ReferrerStore instance;

    public static ReferrerStore getInstance() {
        if (instance == null) {
            synchronized (ReferrerStore.class) {
                if (instance == null) {
                    instance = new ReferrerStore();
                }
            }
        }
        return instance;
    }

    /**
     * Each save replaces the previously stored value.
     */
    public void saveReferrer(String referrer, IReferrerManager.Source source) {
        PlatformInfo.getStorage().putString(KEY_REFERRER, referrer);
    }


    public String getReferrer() {
        String referrer = PlatformInfo.getStorage().getString(KEY_REFERRER, "");
        // Returns "" when nothing was saved, and also when storage hands back null.
        return referrer != null ? referrer : "";
    }

}
