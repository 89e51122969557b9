// Stand-in for the ultron component-model SDK's IDMComponent (com.taobao.android.ultron): one
// component of a server-driven page, with its data, fields, events and place in the tree.
package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface IDMComponent {

    String getId();

    String getTag();

    String getType();

    /** tag_id, the component's key in the response. */
    String getKey();

    String getContainerType();

    JSONObject getContainerInfo();

    JSONObject getData();

    JSONObject getFields();

    JSONObject getHidden();

    /** 0 hidden, 1 disabled, 2 normal. */
    int getStatus();

    Map<String, List<IDMEvent>> getEventMap();

    List<IDMComponent> getChildren();

    IDMComponent getParent();

    LinkageType getLinkageType();

    void writeFields(String key, Object value);

    void record();

    void rollBack();

    void updateModifiedCount();

    int getModifiedCount();
}
