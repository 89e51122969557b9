/*
 * Adds the splash entry activity route at /splash/main in the "splash" group to the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.splash.enter.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$splash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only route in this group, with no parameters, priority -1 and extra
    // Integer.MIN_VALUE.
    atlas.put("/splash/main", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/splash/main", "splash", null, -1, -2147483648));
  }
}
