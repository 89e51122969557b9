// Stand-in for the Weex component description (com.taobao.weex.ui.action): reference, type and attributes.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public final Map<String, Object> attrs = new HashMap<>();

    public BasicComponentData(String ref, String type) {
        mRef = ref;
        mComponentType = type;
    }
}
