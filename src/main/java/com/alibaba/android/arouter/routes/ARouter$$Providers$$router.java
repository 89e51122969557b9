/*
 * Maps two router service interfaces, by fully qualified name, to the provider routes that
 * implement them. This lets the router find the degrade and path-replace services by interface
 * rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.taobao.global.router.RouterDegradeService;
import com.taobao.global.router.RouterPathReplaceService;

import java.util.Map;

public class ARouter$$Providers$$router implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface name, but the RouteMeta repeats the "/router/degrade" path and
    // "router" group used in the router group's own table.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, RouterDegradeService.class, "/router/degrade", "router", null, -1, -2147483648));
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, RouterPathReplaceService.class, "/router/replace/", "router", null, -1, -2147483648));
  }
}
