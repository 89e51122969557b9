// Stand-in for the ultron component-model SDK's DMEvent (com.taobao.android.ultron): an event
// entry of a component's "events" map.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMEvent;

public class DMEvent implements IDMEvent {

    private final String type;
    private final JSONObject fields;

    public DMEvent(String type, JSONObject fields) {
        this.type = type;
        this.fields = fields != null ? fields : new JSONObject();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public JSONObject getFields() {
        return fields;
    }
}
