// Stand-in for the ultron component-model SDK's SubmitModule (com.taobao.android.ultron): builds
// the "params" text of adjust and submit requests from the parsed page.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SubmitModule {

    /** The components marked submit, plus the one that triggered the change. */
    public String asyncRequestData(DMContext context, IDMComponent trigger) {
        JSONObject params = requestData(context, trigger);
        if (trigger != null) {
            params.put("operator", trigger.getKey());
        }
        return params.toJSONString();
    }

    public String submitRequestData(DMContext context) {
        return requestData(context, null).toJSONString();
    }

    private JSONObject requestData(DMContext context, IDMComponent trigger) {
        JSONObject data = new JSONObject();
        for (DMComponent component : context.getComponentMap().values()) {
            if (component.shouldSubmit() || component == trigger) {
                data.put(component.getKey(), component.getData());
            }
        }
        if (trigger != null) {
            data.put(trigger.getKey(), trigger.getData());
        }
        JSONObject hierarchy = new JSONObject();
        hierarchy.put("structure", context.getStructure());
        JSONObject params = new JSONObject();
        params.put("data", data);
        params.put("linkage", context.getLinkage());
        params.put("hierarchy", hierarchy);
        params.put("endpoint", context.getEndpoint());
        return params;
    }
}
