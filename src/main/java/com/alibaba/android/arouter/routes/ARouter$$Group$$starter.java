/*
 * Registers the first-launch intro activity at /starter/intro in the "starter" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.splash.intro.FirstEnteredActivity;

import java.util.Map;

public class ARouter$$Group$$starter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The class comes from the splash intro package, but the route uses its own "starter" group
    // and path.
    atlas.put("/starter/intro", RouteMeta.build(RouteType.ACTIVITY, FirstEnteredActivity.class, "/starter/intro", "starter", null, -1, -2147483648));
  }
}
