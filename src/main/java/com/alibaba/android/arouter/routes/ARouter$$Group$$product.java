/*
 * Registers the product detail activity at /product/detail in the "product" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.detail.ui.TmgProductDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$product implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The single declared parameter is url, with type code 8, recorded in the route's parameter
    // map.
    atlas.put("/product/detail", RouteMeta.build(RouteType.ACTIVITY, TmgProductDetailActivity.class, "/product/detail", "product", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
  }
}
