/*
 * For each component that has children and is not tagged root, appends one native bundleLine floor
 * to the parse output's model list. That floor is built from a fixed JSON template with tag and
 * type bundleLine and empty fields. A component without children, or one tagged root, adds
 * nothing.
 */
package com.alibaba.global.halo.trade.ultron.parse;

import b.a.a.a.h.a.ParseContext;
import b.a.a.e.f.ParseOutput;
import app.config.online.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.trade.ultron.IFilterParse;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

/**
 * 对有子组件的非root组件，插入一个native的bundleLine楼层
 */
public class BundleLineParse implements IFilterParse{
    public String COMPONENT_TAG = "bundleLine";
    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
        "        \"tag\" : \"bundleLine\",\n" +
        "        \"type\" : \"bundleLine\",\n" +
        "        \"fields\" : {}\n" +
        "      }");

    @Override
    public ParseOutput parse(IDMComponent component, ParseOutput output, ParseContext context) {

        // Both conditions must hold, and the root check is an exact, case-sensitive string match.
        if (component.getChildren().size() > 0 && !component.getTag().equals("root")) {
            UltronFloorViewModel viewModel = new UltronFloorViewModel(new DMComponent(JSON_DATA, "native", null, null), "native", COMPONENT_TAG, "1.0");
            output.models.add(viewModel);
        }

        return null;

    }
}
