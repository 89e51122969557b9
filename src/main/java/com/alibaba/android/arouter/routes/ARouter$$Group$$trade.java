/*
 * Registers the cart and checkout screens as activity routes in the "trade" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.trade.buy.TMGBuyActivity;
import com.taobao.global.trade.cart.TMGCartActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/trade/cart", RouteMeta.build(RouteType.ACTIVITY, TMGCartActivity.class, "/trade/cart", "trade", null, -1, -2147483648));
    // Checkout declares buyParams with type code 8, while the cart route passes null and declares
    // nothing.
    atlas.put("/trade/checkout", RouteMeta.build(RouteType.ACTIVITY, TMGBuyActivity.class, "/trade/checkout", "trade", new HashMap<String, Integer>() {{put("buyParams", 8); }}, -1, -2147483648));
  }
}
