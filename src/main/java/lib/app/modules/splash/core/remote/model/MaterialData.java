package lib.app.modules.splash.core.remote.model;

import java.io.Serializable;

/**
 * One splash material as the server lists it (times in epoch milliseconds, duration in
 * milliseconds, showInterval in seconds).
 */
public class MaterialData implements Serializable {
    public String materialId;
    public int materialType;
    public boolean coldStartShow;
    public boolean hotStartShow;
    public boolean mobilePreload;
    public String action;
    public long duration;
    public long startTime;
    public long expireTime;
    public long showInterval;
    public String resourceUrl;
    public String resourceUrlEn;
    public String signature;
    public ExtendInfo extendInfo;
}
