package app.usertrack;

/**
 * Settings of user tracking: the app's key and secret and how hits would be sent (port, SSL).
 */
public class UserTrackConfig {
    public String appKey;
    public String appSecret;
    public int port;
    public boolean useSsl;
}
