/*
 * Routes one parsed component per call into the floor lists of a shared ParseResult. The factory
 * builds a view model first, and its floor name is mapped to a ComponentTag. An order-total
 * component is wrapped in a new view model and added to bottomFloors. A float-tips component goes
 * to bottomFloors as the factory built it. Every other component is wrapped and added to floors.
 * The passed result is changed in place and returned, so repeated calls fill both lists in call
 * order.
 */
package com.alibaba.global.halo.buy.ultron;

import base.global.floor.core.model.FloorContent;
import base.global.floor.core.ultron.factory.ViewModelFactory;
import base.global.floor.parser.result.ParseResult;
import app.config.online.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.trade.ultron.ComponentTag;
import com.alibaba.global.halo.trade.ultron.IFilterParse;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class BuyParserFilter implements IFilterParse {

  public String COMPONENT_TAG = "divider";
  public JSONObject JSON_DATA =
      JsonUtils.parseObject(
          "{\n"
              + "        \"tag\" : \"divider\",\n"
              + "        \"type\" : \"divider\",\n"
              + "        \"fields\" : {}\n"
              + "      }");

  @Override
  public ParseResult parse(
      final IDMComponent idmComponent,
      final ParseResult result,
      final ViewModelFactory factory) {
    final UltronFloorViewModel model = factory.create(idmComponent);
    ComponentTag tag = ComponentTag.fromDesc(model.getFloorName());
    if (ComponentTag.ORDER_TOTAL == tag) {
      List<UltronFloorViewModel> models = result.bottomFloors;
      // The floor name is the tag when the type is "biz" and the type otherwise; for example, type
      // "biz" with tag "orderTotal" gives "orderTotal". sameContent returning false means no
      // content ever counts as matching this floor.
      UltronFloorViewModel bottomModel = new UltronFloorViewModel(idmComponent,
          idmComponent.getContainerType(),
          idmComponent.getType().equals("biz") ? idmComponent.getTag() : idmComponent.getType(),
          "") {
        @Override
        public boolean sameContent(FloorContent floorContent) {
          return false;
        }
      };
      models.add(bottomModel);
    } else if (ComponentTag.FLOAT_TIPS == tag) {
      List<UltronFloorViewModel> models = result.bottomFloors;
      models.add(model);
    } else {
      UltronFloorViewModel viewModel = new UltronFloorViewModel(idmComponent,
          idmComponent.getContainerType(),
          idmComponent.getType().equals("biz") ? idmComponent.getTag() : idmComponent.getType(),
          "") {
        @Override
        public boolean sameContent(FloorContent floorContent) {
          return false;
        }
      };
      result.floors.add(viewModel);
    }
    return result;
  }
}
