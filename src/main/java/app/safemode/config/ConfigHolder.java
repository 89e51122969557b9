package app.safemode.config;

import app.platform.PlatformInfo;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;
import mtopsdk.network.impl.ANetworkCallFactory;

/**
 * The safe mode's settings: the copy kept from the last start (localConfig) and the one fetched
 * now (remoteConfig). fetch answers 0 when fetched, 2 on a timeout, 3 on any other failure and 5
 * when the settings are of a newer version than this app reads; a fetched copy is kept for the
 * next start, and with refresh it is also the one this start uses.
 */
public class ConfigHolder {
    public static final int SUPPORTED_VERSION = 3;
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static RemoteConfig localConfig;

    public volatile RemoteConfig remoteConfig;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public int fetch(String url, boolean refresh) {
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = new ANetworkCallFactory(PlatformInfo.getContext()).newCall(request).execute();
            if (response.code != 200 || response.body == null) {
                return 3;
            }
            String json = new String(response.body, StandardCharsets.UTF_8);
            RemoteConfig config = RemoteConfig.parse(json);
            if (config.version > SUPPORTED_VERSION) {
                return 5;
            }
            RemoteConfig.saveLocal(json);
            if (refresh) {
                remoteConfig = config;
            }
            return 0;
        } catch (SocketTimeoutException e) {
            return 2;
        } catch (Exception e) {
            return 3;
        }
    }
}
