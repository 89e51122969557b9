/*
 * Adds the user profile activity route at /profile/home, in the "profile" group, to the caller's
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.profile.UserProfileActivity;

import java.util.Map;

public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameters are declared, and priority and extra use the same -1 and Integer.MIN_VALUE as
    // the other routes.
    atlas.put("/profile/home", RouteMeta.build(RouteType.ACTIVITY, UserProfileActivity.class, "/profile/home", "profile", null, -1, -2147483648));
  }
}
