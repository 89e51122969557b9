// Stand-in for the RPC gateway SDK's settings entry (mtopsdk.mtop.intf): static setters that file
// each setting under an instance id, whether or not that instance exists yet.
package mtopsdk.mtop.intf;

import mtopsdk.config.MtopConfigListener;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.network.Call;

public final class MtopSetting {
    public static final String HEADER = "HEADER";
    public static final String QUERY = "QUERY";

    private static volatile MtopConfigListener configListener;

    private MtopSetting() {
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        MtopConfig config = Mtop.config(instanceId);
        config.onlineAppKeyIndex = onlineIndex;
        config.dailyAppKeyIndex = dailyIndex;
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        Mtop.config(instanceId).appVersion = appVersion;
    }

    public static void setMtopConfigListener(MtopConfigListener listener) {
        configListener = listener;
    }

    public static MtopConfigListener getMtopConfigListener() {
        return configListener;
    }

    public static void setEnableProperty(String instanceId, String property, boolean enable) {
        if (property != null) {
            Mtop.config(instanceId).properties.put(property, enable);
        }
    }

    public static void setCallFactoryImpl(String instanceId, Call.Factory factory) {
        Mtop.config(instanceId).callFactory = factory;
    }

    /** Domains for online, pre-release and test; an empty one keeps what was there. */
    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        MtopConfig config = Mtop.config(instanceId);
        String[] domains = {onlineDomain, preDomain, dailyDomain};
        for (int i = 0; i < domains.length; i++) {
            if (domains[i] != null && !domains[i].isEmpty()) {
                config.mtopDomains[i] = domains[i];
            }
        }
    }

    /** Adds a global parameter of the given type ("HEADER" or "QUERY") to every request of the instance. */
    public static void setParam(String instanceId, String type, String key, String value) {
        if (key == null || value == null) {
            return;
        }
        MtopConfig config = Mtop.config(instanceId);
        if (HEADER.equals(type)) {
            config.headerParams.put(key, value);
        } else if (QUERY.equals(type)) {
            config.queryParams.put(key, value);
        }
    }

    public static void removeParam(String instanceId, String type, String key) {
        if (key == null) {
            return;
        }
        MtopConfig config = Mtop.config(instanceId);
        if (HEADER.equals(type)) {
            config.headerParams.remove(key);
        } else if (QUERY.equals(type)) {
            config.queryParams.remove(key);
        }
    }
}
