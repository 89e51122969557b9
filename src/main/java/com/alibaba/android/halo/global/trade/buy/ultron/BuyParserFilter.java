/*
 * Sorts each parsed Ultron component into one of two destination lists according to its floor tag.
 * Order-total components and all components with other tags are wrapped in a fresh
 * UltronFloorViewModel whose sameContent always returns false. Float-tip and voucher-switch floors
 * are added unchanged. The order-total wrapper and the float-tip and voucher-switch floors go to
 * the third list, and everything else goes to the second.
 */
package com.alibaba.android.halo.global.trade.buy.ultron;

import com.alibaba.android.halo.global.trade.common.ultron.ComponentTag;
import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.base.ComponentLists;
import app.config.online.JsonUtils;
import app.common.item.Floor;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;

import java.util.List;

public class BuyParserFilter implements IFilterParse {

  public String COMPONENT_TAG = "divider";
  public JSONObject JSON_DATA = JsonUtils.parseObject("{\n"
      + "        \"tag\" : \"divider\",\n"
      + "        \"type\" : \"divider\",\n"
      + "        \"fields\" : {}\n"
      + "      }");

  @Override
  public ComponentLists parse(IDMComponent component, ComponentLists destList, UltronDataParser parser) {
    // A component the parser cannot turn into a floor is skipped, and destList comes back
    // unchanged.
    UltronFloorViewModel floor = parser.parseComponent(component);
    if (floor == null) {
      return destList;
    }
    ComponentTag TAG = ComponentTag.fromDesc(floor.getFloorName());
    if (ComponentTag.ORDER_TOTAL == TAG) {
      List<UltronFloorViewModel> list = destList.getThirdList();
      // The wrapper is named by the component tag for "biz" components and by the type otherwise.
      // Because sameContent returns false, every comparison treats the floor as changed.
      UltronFloorViewModel model = new UltronFloorViewModel(component, component.getContainerType(), component.getType().equals("biz") ? component.getTag() : component.getType(), "") {
        @Override
        public boolean sameContent(Floor newItem) {
          return false;
        }
      };
      list.add(model);
    } else if (ComponentTag.FLOAT_TIPS == TAG || ComponentTag.VOUCHER_SWITCH == TAG) {
      destList.getThirdList().add(floor);
    } else {
      UltronFloorViewModel model = new UltronFloorViewModel(component, component.getContainerType(), component.getType().equals("biz") ? component.getTag() : component.getType(), "") {
        @Override
        public boolean sameContent(Floor newItem) {
          return false;
        }
      };
      destList.getSecondList().add(model);
    }

    return destList;
  }
}
