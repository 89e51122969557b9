// Stand-in for the ultron component-model SDK's IDMEvent (com.taobao.android.ultron): one event
// bound to a component (its type and fields).
package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;

public interface IDMEvent {

    String getType();

    JSONObject getFields();
}
