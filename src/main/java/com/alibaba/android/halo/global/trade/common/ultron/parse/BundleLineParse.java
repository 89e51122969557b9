/*
 * When the given component is not the root and has at least one child, this builds a native
 * "bundleLine" floor model from a fixed JSON template and appends it to the second list of the
 * supplied lists. The call adds at most one model and never changes the component tree. Its output
 * is the side effect on allModel, not the return value.
 */
package com.alibaba.android.halo.global.trade.common.ultron.parse;

import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.config.online.JsonUtils;
import app.cart.base.ComponentLists;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;

public class BundleLineParse implements IFilterParse {

    public String COMPONENT_TAG = "bundleLine";
    /**
     * This instance parses the template once. The same JSONObject is handed to every DMComponent
     * that parse builds.
     */
    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
        "        \"tag\" : \"bundleLine\",\n" +
        "        \"type\" : \"bundleLine\",\n" +
        "        \"fields\" : {}\n" +
        "      }");

    @Override
    public ComponentLists parse(IDMComponent root, ComponentLists allModel,
                                UltronDataParser ultronDataParser) {
        // Both checks must pass. A childless component adds nothing, and neither does one tagged
        // "root", even if it has children.
        if (root.getChildren().size() > 0 && !root.getTag().equals("root")) {
            UltronFloorViewModel ultronFloorViewModel = new UltronFloorViewModel(new DMComponent(JSON_DATA, "native", null, null), "native", COMPONENT_TAG, "1.0");
            allModel.getSecondList().add(ultronFloorViewModel);
        }
        // The return value is always null, whatever the input. Callers have to read the result
        // from allModel.
        return null;
    }

}
