// Stand-in for the ultron component-model SDK's IDMContext (com.taobao.android.ultron): the parsed
// state of a server-driven page, handed to request callbacks.
package com.taobao.android.ultron.datamodel;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public interface IDMContext {

    List<IDMComponent> getComponents();

    IDMComponent getRootComponent();

    JSONObject getGlobal();
}
