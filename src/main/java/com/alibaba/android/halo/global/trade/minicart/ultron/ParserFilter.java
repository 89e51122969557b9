/*
 * Sorts each parsed component into the lists: a SplitCheckoutTotal floor goes to the third list
 * and every other non-null floor to the second. The parsed floor supplies only its name; the view
 * model added wraps the raw component again. Both branches build a model whose sameContent returns
 * false, so any content comparison reports the floor as changed.
 */
package com.alibaba.android.halo.global.trade.minicart.ultron;

import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.base.ComponentLists;
import app.config.online.JsonUtils;
import app.common.item.Floor;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;

public class ParserFilter implements IFilterParse {

    public String COMPONENT_TAG = "divider";

    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
        "        \"tag\" : \"divider\",\n" +
        "        \"type\" : \"divider\",\n" +
        "        \"fields\" : {}\n" +
        "      }");

    @Override
    public ComponentLists parse(IDMComponent component, ComponentLists componentLists,
                                UltronDataParser parser) {

        // A null floor adds nothing to either list.
        UltronFloorViewModel floor = parser.parseComponent(component);
        if (floor == null) {
            return componentLists;
        }
        // The name is resolved against this package's ComponentTag, so only the split-checkout
        // tags listed there can match.
        ComponentTag componentTag = ComponentTag.fromDesc(floor.getFloorName());
        if (ComponentTag.SplitCheckoutTotal == componentTag) {
            // The floor name is the tag for "biz" components and the type otherwise: type "biz"
            // with tag "x" gives "x", type "native" gives "native".
            UltronFloorViewModel viewModel = new UltronFloorViewModel(component, component.getContainerType(),
                component.getType().equals("biz") ? component.getTag() : component.getType(), "") {
                // Reporting no match on every comparison means an existing floor is never treated
                // as already showing the same content.
                @Override
                public boolean sameContent(Floor newFloor) {
                    return false;
                }
            };
            componentLists.getThirdList().add(viewModel);
        } else {
            UltronFloorViewModel viewModel = new UltronFloorViewModel(component, component.getContainerType(),
                component.getType().equals("biz") ? component.getTag() : component.getType(), "") {
                @Override
                public boolean sameContent(Floor newFloor) {
                    return false;
                }
            };
            // Every floor other than the total, including UNKNOWN ones, ends up in the second
            // list.
            componentLists.getSecondList().add(viewModel);
        }
        return componentLists;
    }
}
