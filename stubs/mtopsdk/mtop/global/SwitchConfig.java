// Stand-in for the RPC gateway SDK's switch settings (mtopsdk.mtop.global): the app replaces the
// user-facing texts of network, flow-limit and service errors through errorMappingMsgMap.
package mtopsdk.mtop.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

public final class SwitchConfig {
    public static final String NETWORK_ERROR_MAPPING = "NETWORK_ERROR_MAPPING";
    public static final String FLOW_LIMIT_ERROR_MAPPING = "FLOW_LIMIT_ERROR_MAPPING";
    public static final String SERVICE_ERROR_MAPPING = "SERVICE_ERROR_MAPPING";

    public static final Map<String, String> errorMappingMsgMap = new ConcurrentHashMap<>();

    private SwitchConfig() {
    }

    /** Gives a system error the app's own text for its class, where the app has set one. */
    public static void applyErrorMapping(MtopResponse response) {
        String code = response.getRetCode();
        String key = null;
        if (ErrorConstant.isNetworkError(code)) {
            key = NETWORK_ERROR_MAPPING;
        } else if (ErrorConstant.isFlowLimit(code)) {
            key = FLOW_LIMIT_ERROR_MAPPING;
        } else if (ErrorConstant.isMtopServerError(code) && !ErrorConstant.isSessionInvalid(code)) {
            key = SERVICE_ERROR_MAPPING;
        }
        String text = key == null ? null : errorMappingMsgMap.get(key);
        if (text != null) {
            response.setRetMsg(text);
        }
    }
}
