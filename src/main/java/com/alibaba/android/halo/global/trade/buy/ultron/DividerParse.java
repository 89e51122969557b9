/*
 * Inserts divider floors into the second list after runs of text-edit components, keeping state
 * across calls in dividerTag. A text-edit component arms the flag unless its fields set
 * hideDivider to true. The next component with any other tag then adds one native divider built
 * from JSON_DATA and disarms the flag. For example, a text edit, another text edit and then a
 * different component produce a single divider, added when the third is parsed; the components
 * themselves are not added here.
 */
package com.alibaba.android.halo.global.trade.buy.ultron;

import com.alibaba.android.halo.global.trade.common.ultron.ComponentTag;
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
  public JSONObject JSON_DATA = JsonUtils.parseObject("{\n"
      + "        \"tag\" : \"divider\",\n"
      + "        \"type\" : \"divider\",\n"
      + "        \"fields\" : {}\n"
      + "      }");
  /**
   * Persists between parse calls, so one instance must see components in page order for each
   * divider to land after the right run.
   */
  public Boolean dividerTag = false;

  @Override
  public ComponentLists parse(IDMComponent component, ComponentLists destList, UltronDataParser parser) {
    UltronFloorViewModel floor = parser.parseComponent(component);
    if (floor == null) {
      return destList;
    }
    ComponentTag TAG = ComponentTag.fromDesc(floor.getFloorName());
    if (ComponentTag.TEXT_EDIT == TAG) {
      try {
        IDMComponent idmComponent = floor.getData();
        if (idmComponent != null && idmComponent.getFields() != null) {
          Boolean hideDivider = idmComponent.getFields().getBoolean("hideDivider");
          // A hidden text edit returns without touching the flag, so a divider armed by an earlier
          // text edit still appears.
          if (hideDivider != null && hideDivider) {
            return destList;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      dividerTag = true;
    } else {
      if (dividerTag) {
        dividerTag = false;
        // The divider uses container type "native", the "divider" tag and version "1.0", and goes
        // into the second list when the first non-text-edit component arrives.
        UltronFloorViewModel model = new UltronFloorViewModel(new DMComponent(JSON_DATA, "native", null, null), "native", COMPONENT_TAG, "1.0");
        destList.getSecondList().add(model);
      }
    }
    return destList;
  }
}
