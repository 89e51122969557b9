/*
 * Builds request parameter objects for the traffic APIs from shared state.
 */
package traffic.util;

import com.taobao.global.traffic.active.ReferrerSdk;
import com.taobao.global.traffic.active.network.TrafficActiveParam;
import com.taobao.global.traffic.active.network.TrafficParam;

import app.platform.PlatformInfo;

import traffic.active.TrafficSdk;

public class TrafficParamFactory {
    /**
     * Reads the adid from TrafficState, so callers must store it first; both url processors do
     * this in their adid callback.
     */
    public static TrafficParam createParam(String currentUrl) {
        TrafficParam param = new TrafficParam();
        param.adid = TrafficState.adid;
        param.currentUrl = currentUrl;
        return param;
    }

    /**
     * getAfUid may generate and save a uid on first call, and the umid token may be null when the
     * security component fails.
     */
    public static TrafficActiveParam createActiveParam() {
        TrafficActiveParam param = new TrafficActiveParam();
        param.adid = TrafficState.adid;
        param.afCounter = TrafficIdentity.getAfCounter();
        param.afUid = TrafficIdentity.getAfUid();
        param.umidToken = UmidUtil.getUmidToken(PlatformInfo.getContext());
        param.umidTokenType = "SECURITY_TOKEN";
        param.market = TrafficState.getChannel();
        param.referer = TrafficSdk.getInstance().getAidlReferrer();
        param.refferClickTime = ReferrerSdk.getDefaultInstance().getClickTime();
        param.refferInstallTime = ReferrerSdk.getDefaultInstance().getInstallTime();
        return param;
    }
}
