/*
 * Runs once per component during parsing and inserts a synthetic divider floor into the second
 * list when a run of text-edit floors ends. The dividerTag field carries state from one parse call
 * to the next, so one instance must see the components in display order. Only the divider is added
 * here; the component's own floor is used just for its name.
 */
package com.alibaba.android.halo.global.trade.minicart.ultron;

import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.cart.base.ComponentLists;
import app.config.online.JsonUtils;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;

public class DividerParse implements IFilterParse {

    public String COMPONENT_TAG = "divider";

    /**
     * Template data for every divider built in parse.
     */
    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
        "        \"tag\" : \"divider\",\n" +
        "        \"type\" : \"divider\",\n" +
        "        \"fields\" : {}\n" +
        "      }");
    /**
     * True while the floors parsed most recently were text edits, so a divider is still owed.
     */
    public Boolean dividerTag = false;

    @Override
    public ComponentLists parse(IDMComponent component, ComponentLists componentLists,
                                UltronDataParser parser) {

        // A null floor returns the lists unchanged and leaves dividerTag as it is, so a skipped
        // component neither starts nor ends a run.
        UltronFloorViewModel floor = parser.parseComponent(component);
        if (floor == null) {
            return componentLists;
        }
        com.alibaba.android.halo.global.trade.common.ultron.ComponentTag componentTag =
            com.alibaba.android.halo.global.trade.common.ultron.ComponentTag.fromDesc(
                floor.getFloorName());
        // a divider is inserted after a run of text edit floors
        if (com.alibaba.android.halo.global.trade.common.ultron.ComponentTag.TEXT_EDIT == componentTag) {
            dividerTag = true;
        } else {
            // Example: floors TEXT_EDIT, TEXT_EDIT, X give one divider, added when X is parsed; a
            // run that ends the data gets no divider because no later call clears the flag.
            if (dividerTag) {
                dividerTag = false;
                UltronFloorViewModel newViewModel = new UltronFloorViewModel(
                    new DMComponent(JSON_DATA, "native", null, null), "native", COMPONENT_TAG, "1.0");
                componentLists.getSecondList().add(newViewModel);
            }
        }
        return componentLists;
    }
}
