// Stand-in for the RPC gateway SDK's per-instance settings (mtopsdk.mtop.global): environment,
// domains, app key indexes and version, global header/query parameters, enabled properties and
// the call factory. Filled by MtopSetting, before or after the instance is made.
package mtopsdk.mtop.global;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.network.Call;

public class MtopConfig {
    public final String instanceId;
    public volatile Context context;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public volatile String ttid;
    public volatile String appVersion;
    public volatile int onlineAppKeyIndex;
    public volatile int dailyAppKeyIndex;
    /** Domains by environment: online, pre-release, test. Never connected to (see ANetworkCallFactory). */
    public final String[] mtopDomains = {"localhost", "localhost", "localhost"};
    public final Map<String, String> headerParams = new ConcurrentHashMap<>();
    public final Map<String, String> queryParams = new ConcurrentHashMap<>();
    public final Map<String, Boolean> properties = new ConcurrentHashMap<>();
    public volatile Call.Factory callFactory;

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }

    public String currentDomain() {
        switch (envMode) {
            case PREPARE:
                return mtopDomains[1];
            case TEST:
            case TEST_SANDBOX:
                return mtopDomains[2];
            default:
                return mtopDomains[0];
        }
    }
}
