/*
 * Holds process-wide traffic state in static fields: the advertising id, the channel and extra
 * request params. It also parses url query strings and saves affiliate parameters to the places
 * that read them.
 */
package traffic.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.MtopSetting;

import app.address.AddressManager;
import app.platform.PlatformInfo;

public class TrafficState {
    public static String adid = "";
    public static String channel = "";
    public static Map<String, String> extraParams;

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static void setExtraParams(Map<String, String> extraParams) {
        TrafficState.extraParams = extraParams;
    }

    /**
     * The channel is cached after the first read; when storage has none, the default value is
     * cached instead.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = PlatformInfo.getStorage().getString("channel", "google-play");
        return channel;
    }

    /**
     * Writes the channel to the field, storage and the address cache so all three agree.
     */
    public static void setChannel(String channel) {
        TrafficState.channel = channel;
        PlatformInfo.getStorage().putString("channel", channel);
        AddressManager.getDefaultInstance().putCache("channel", TrafficState.channel);
    }

    /**
     * Example: "a?x=1&y&z=2" gives {x=1, z=2}, since pieces without "=" are dropped. A url without
     * "?" is parsed whole as a query. For "k=a=b" only "a" is kept. url must be non-null.
     */
    public static HashMap<String, String> parseParams(String url) {
        String query;
        if (url.contains("?")) {
            query = url.substring(url.indexOf("?") + 1, url.length());
            String[] split = query.split("&");
            if (split.length > 0) {
                Map<String, String> splitMap = new HashMap<>(split.length);
                for (String item : split) {
                    String[] itemSplit = item.split("=");
                    if (itemSplit.length >= 2) {
                        splitMap.put(itemSplit[0], itemSplit[1]);
                    }
                }
                return (HashMap<String, String>) splitMap;
            }
        } else {
            String[] split = url.split("&");
            if (split.length > 0) {
                Map<String, String> splitMap = new HashMap<>(split.length);
                for (String item : split) {
                    String[] itemSplit = item.split("=");
                    if (itemSplit.length >= 2) {
                        splitMap.put(itemSplit[0], itemSplit[1]);
                    }
                }
                return (HashMap<String, String>) splitMap;
            }
        }
        return new HashMap<>();
    }

    /**
     * Empty or null values are ignored, so an existing parameter is never cleared here.
     */
    public static void saveAffiliateParameter(String affiliateParameter) {
        if (!TextUtils.isEmpty(affiliateParameter)) {
            storeAffiliateParameter(affiliateParameter);
        }
    }

    /**
     * Synchronized so concurrent responses do not interleave. It sets the network header, saves
     * the value to storage, drops any saved original url, adds it to extraParams (creating the map
     * if null) and caches it.
     */
    public synchronized static void storeAffiliateParameter(String affiliateParameter) {
        if (!TextUtils.isEmpty(affiliateParameter)) {
            MtopSetting.setParam("INNER", "HEADER", "affiliateParameter", affiliateParameter);
            PlatformInfo.getStorage().putString("affiliateParameter", affiliateParameter);
            String originalUrl = PlatformInfo.getStorage().getString("traffic_original_url", "");
            if (!TextUtils.isEmpty(originalUrl)) {
                PlatformInfo.getStorage().remove("traffic_original_url");
            }
            Map<String, String> extraParams = getExtraParams();
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put("affiliateParameter", affiliateParameter);
            setExtraParams(extraParams);
            AddressManager.getDefaultInstance().putCache("affiliateParameter", affiliateParameter);
        }
    }
}
