// In-process backend handler (see backend.Handlers) of the share panel's configuration.
// Request: {bizCode}. Answer: {bizCode}; no share campaign runs here, so there is no shareActivityData banner.
package backend.handlers;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.ApiCall;
import backend.ApiHandler;

public class ShareBuildHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.ovs.interaction.share.build";
    }

    @Override
    public Object handle(ApiCall call) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("bizCode", call.str("bizCode", ""));
        return config;
    }
}
