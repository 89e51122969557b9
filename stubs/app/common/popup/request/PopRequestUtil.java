// Stand-in for the popup-layer SDK's page-popup request (app.common.popup.request): a request (PopRequest)
// with what the popup's own page may ask of it: the config it shows, the event that asked for it, the
// popup kind (2: a page popup, which has frequency records), the results of its checks and crowd
// match; and the SDK's helpers that describe any request (its id, config, one line for the log).
package app.common.popup.request;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;

import java.util.HashMap;
import java.util.Map;

public class PopRequestUtil extends PopRequest {
    public final Event triggerEvent;
    public final int popType;
    public final Map<String, Object> checkReturn = new HashMap<>();
    public final Map<String, Object> crowdReturn = new HashMap<>();

    public PopRequestUtil(BaseConfigItem configItem, String uri, Event triggerEvent, int popType) {
        super(configItem, uri);
        this.triggerEvent = triggerEvent;
        this.popType = popType;
    }

    public BaseConfigItem getConfig() {
        return configItem;
    }

    public Event getTriggerEvent() {
        return triggerEvent;
    }

    public int getPopType() {
        return popType;
    }

    public Map<String, Object> getCheckReturn() {
        return checkReturn;
    }

    public Map<String, Object> getCrowdReturn() {
        return crowdReturn;
    }

    public static BaseConfigItem getConfigItem(PopRequest request) {
        return request == null ? null : request.getConfigItem();
    }

    public static String getRequestId(PopRequest request) {
        BaseConfigItem config = getConfigItem(request);
        return config == null ? null : config.indexID;
    }

    public static String describe(PopRequest request) {
        return request == null ? "null" : "{indexID:" + getRequestId(request) + ",uri:" + request.getUri() + "}";
    }
}
