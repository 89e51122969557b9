// Stand-in for the RPC gateway SDK's instance (mtopsdk.mtop.intf): one per instance id ("INNER"
// for the app's own calls), holding its settings (MtopConfig). The session each request carries
// comes from the instance's sign-in hook (com.taobao.tao.remotebusiness.login.RemoteLogin).
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public interface Id {
        String INNER = "INNER";
        String OPEN = "OPEN";
    }

    static final Map<String, Mtop> instances = new ConcurrentHashMap<>();
    static final Map<String, MtopConfig> configs = new ConcurrentHashMap<>();

    private final String instanceId;
    private final MtopConfig mtopConfig;
    private volatile boolean inited;

    private Mtop(String instanceId, MtopConfig config) {
        this.instanceId = instanceId;
        this.mtopConfig = config;
    }

    static MtopConfig config(String instanceId) {
        return configs.computeIfAbsent(instanceId == null ? Id.INNER : instanceId, MtopConfig::new);
    }

    public static Mtop instance(Context context) {
        return instance(Id.INNER, context, null);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId == null ? Id.INNER : instanceId;
        Mtop mtop = instances.computeIfAbsent(id, key -> new Mtop(key, config(key)));
        if (context != null && mtop.mtopConfig.context == null) {
            mtop.mtopConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.mtopConfig.ttid = ttid;
        }
        // Here a context alone marks the instance as initialised and no setup work runs, whereas
        // the real SDK runs its own initialisation when an instance is created.
        mtop.inited = mtop.inited || mtop.mtopConfig.context != null;
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public boolean isInited() {
        return inited;
    }

    public String getTtid() {
        return mtopConfig.ttid;
    }

    public Mtop registerTtid(String ttid) {
        mtopConfig.ttid = ttid;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            mtopConfig.envMode = envMode;
        }
        return this;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(IMTOPDataObject input, String ttid) {
        return new MtopBuilder(this, input, ttid);
    }
}
