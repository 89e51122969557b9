/*
 * Adds a native divider floor to the parse result right after each run of text-edit components.
 * The flag lives on the instance between calls, so one instance must see the components in display
 * order. The components themselves are never added to floors here.
 */
package com.alibaba.global.halo.buy.ultron;

import base.global.floor.core.ultron.factory.ViewModelFactory;
import base.global.floor.parser.result.ParseResult;
import app.config.online.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.trade.ultron.ComponentTag;
import com.alibaba.global.halo.trade.ultron.IFilterParse;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

public class DividerParse implements IFilterParse {

  public String COMPONENT_TAG = "divider";
  public JSONObject JSON_DATA =
      JsonUtils.parseObject(
          "{\n"
              + "        \"tag\" : \"divider\",\n"
              + "        \"type\" : \"divider\",\n"
              + "        \"fields\" : {}\n"
              + "      }");
  /**
   * Set by a TEXT_EDIT component and cleared by the next component with any other tag, so two text
   * editors in a row yield a single divider.
   */
  public Boolean dividerTag = false;

  @Override
  public ParseResult parse(
      final IDMComponent idmComponent,
      final ParseResult parseResult,
      final ViewModelFactory factory) {
    final UltronFloorViewModel model = factory.create(idmComponent);
    ComponentTag tag = ComponentTag.fromDesc(model.getFloorName());
    if (ComponentTag.TEXT_EDIT == tag) {
      dividerTag = true;
    } else if (dividerTag) {
      // the first component after a text editor gets a native divider floor
      dividerTag = false;
      UltronFloorViewModel viewModel = new UltronFloorViewModel(
          new DMComponent(JSON_DATA, "native", null, null), "native", COMPONENT_TAG,
          "1.0");
      parseResult.floors.add(viewModel);
    }
    return parseResult;
  }
}
