// Stand-in for the ultron component-model SDK's DMComponent (com.taobao.android.ultron): a
// component read from the response's "data" section; fields edits go straight into its data.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.common.model.LinkageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMComponent implements IDMComponent {

    private JSONObject data;
    private final String containerType;
    private final JSONObject containerInfo;
    private Map<String, List<IDMEvent>> eventMap;
    private final List<IDMComponent> children = new ArrayList<>();
    private IDMComponent parent;
    private LinkageType linkageType = LinkageType.REFRESH;
    private JSONObject stash;
    private int modifiedCount;

    public DMComponent(JSONObject data, String containerType, JSONObject containerInfo,
                       Map<String, List<IDMEvent>> eventMap) {
        this.data = data == null ? new JSONObject() : data;
        this.containerType = containerType;
        this.containerInfo = containerInfo;
        this.eventMap = eventMap != null ? eventMap : readEvents(this.data);
        if (this.data.getJSONObject("fields") == null) {
            this.data.put("fields", new JSONObject());
        }
    }

    static Map<String, List<IDMEvent>> readEvents(JSONObject data) {
        Map<String, List<IDMEvent>> map = new HashMap<>();
        JSONObject events = data.getJSONObject("events");
        if (events == null) {
            return map;
        }
        for (String name : events.keySet()) {
            List<IDMEvent> list = new ArrayList<>();
            com.alibaba.fastjson.JSONArray array = events.getJSONArray(name);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject e = array.getJSONObject(i);
                    if (e != null) {
                        list.add(new DMEvent(e.getString("type"), e.getJSONObject("fields")));
                    }
                }
            }
            map.put(name, list);
        }
        return map;
    }

    @Override
    public String getId() {
        return data.getString("id");
    }

    @Override
    public String getTag() {
        return data.getString("tag");
    }

    @Override
    public String getType() {
        return data.getString("type");
    }

    @Override
    public String getKey() {
        return getTag() + "_" + getId();
    }

    @Override
    public String getContainerType() {
        return containerType;
    }

    @Override
    public JSONObject getContainerInfo() {
        return containerInfo;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public JSONObject getFields() {
        return data.getJSONObject("fields");
    }

    @Override
    public JSONObject getHidden() {
        return data.getJSONObject("hidden");
    }

    @Override
    public int getStatus() {
        String status = data.getString("status");
        if ("hidden".equals(status)) {
            return 0;
        }
        if ("disable".equals(status)) {
            return 1;
        }
        return 2;
    }

    @Override
    public Map<String, List<IDMEvent>> getEventMap() {
        return eventMap;
    }

    @Override
    public List<IDMComponent> getChildren() {
        return children;
    }

    @Override
    public IDMComponent getParent() {
        return parent;
    }

    public void setParent(IDMComponent parent) {
        this.parent = parent;
    }

    @Override
    public LinkageType getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(LinkageType linkageType) {
        this.linkageType = linkageType;
    }

    @Override
    public void writeFields(String key, Object value) {
        if (key != null && value != null) {
            getFields().put(key, value);
        }
    }

    @Override
    public void record() {
        stash = JSON.parseObject(data.toJSONString());
    }

    @Override
    public void rollBack() {
        if (stash != null) {
            data = stash;
            stash = null;
        }
    }

    @Override
    public void updateModifiedCount() {
        modifiedCount++;
    }

    @Override
    public int getModifiedCount() {
        return modifiedCount;
    }

    public boolean shouldSubmit() {
        return "true".equalsIgnoreCase(data.getString("submit"));
    }
}
