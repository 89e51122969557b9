/*
 * Bundles the tag, data listeners and service providers that AccsUserStarter.start registers,
 * along with the host fields inherited from HostConfig that init applies.
 */
package push.accs;

import com.taobao.accs.base.AccsDataListener;

import push.accs.callback.ServiceProvider2;

public class AccsStartConfig extends HostConfig {
    public String tag;
    public AccsDataListener[] dataListeners;
    public ServiceProvider2[] serviceProviders;
    public String channel;
    public String deviceId;
    public String ttid;
    public String appId;
    public String appKey;
    public String appSecret;
}
