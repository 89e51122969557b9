package app.tlog;

/**
 * Settings of the remote log: app key, lowest level written (android.util.Log priorities), log
 * file name, user and build ids, and where finished logs would be uploaded.
 */
public class TlogConfig {
    public String appKey;
    public int logLevel;
    public String logFileName;
    public String userId;
    public String ttid;
    public String uploadUrl;
    public String uploadToken;
}
