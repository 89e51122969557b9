/*
 * Registers two provider routes in the "router" group, one for the degrade service and one for the
 * path-replace service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.router.RouterDegradeService;
import com.taobao.global.router.RouterPathReplaceService;

import java.util.Map;

public class ARouter$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The route type is PROVIDER rather than ACTIVITY, so this path resolves to a service class
    // instead of a screen.
    atlas.put("/router/degrade", RouteMeta.build(RouteType.PROVIDER, RouterDegradeService.class, "/router/degrade", "router", null, -1, -2147483648));
    // The trailing slash is part of both the key and the stored path, so a lookup must include it
    // to match.
    atlas.put("/router/replace/", RouteMeta.build(RouteType.PROVIDER, RouterPathReplaceService.class, "/router/replace/", "router", null, -1, -2147483648));
  }
}
