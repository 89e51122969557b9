/*
 * Registers the single hybrid page route, which opens the hybrid activity in the "hybrid" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.hybrid.HybridActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$hybrid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // targetUrl is the only declared parameter, with type code 8. Priority -1 and extra
    // Integer.MIN_VALUE match the other routes in this document.
    atlas.put("/hybrid/page", RouteMeta.build(RouteType.ACTIVITY, HybridActivity.class, "/hybrid/page", "hybrid", new HashMap<String, Integer>() {{put("targetUrl", 8); }}, -1, -2147483648));
  }
}
