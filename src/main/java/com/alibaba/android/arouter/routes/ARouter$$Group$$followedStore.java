/*
 * Adds one activity route, the followed-stores screen, to the map that the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.shop.MyFollowedStoreActivity;

import java.util.Map;

public class ARouter$$Group$$followedStore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps a capital S, while the path and group stored inside the RouteMeta are
    // lowercase. A lookup against this map matches only the mixed-case key.
    atlas.put("/followedStore/main", RouteMeta.build(RouteType.ACTIVITY, MyFollowedStoreActivity.class, "/followedstore/main", "followedstore", null, -1, -2147483648));
  }
}
