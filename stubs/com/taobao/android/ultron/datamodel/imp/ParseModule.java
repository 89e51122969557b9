// Stand-in for the ultron component-model SDK's ParseModule (com.taobao.android.ultron): where a
// component sits on the page.
package com.taobao.android.ultron.datamodel.imp;

import com.taobao.android.ultron.common.model.IDMComponent;

public class ParseModule {

    /** "header" or "footer" for components under such a block (or marked so), else "body". */
    public static String getPosition(IDMComponent component) {
        String position = component.getData().getString("position");
        if (position != null) {
            return position;
        }
        for (IDMComponent c = component.getParent(); c != null; c = c.getParent()) {
            String tag = c.getTag();
            if ("header".equals(tag) || "footer".equals(tag)) {
                return tag;
            }
        }
        return "body";
    }
}
