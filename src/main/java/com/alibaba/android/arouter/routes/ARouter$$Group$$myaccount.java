/*
 * Registers the three account screens (about, security and settings) as activity routes in the
 * "myaccount" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.myaccount.ui.AboutActivity;
import com.taobao.global.myaccount.ui.AccountSecurityActivity;
import com.taobao.global.myaccount.ui.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$myaccount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each route's path equals its map key, and all three pass null parameters, priority -1 and
    // extra Integer.MIN_VALUE.
    atlas.put("/myaccount/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/myaccount/about", "myaccount", null, -1, -2147483648));
    atlas.put("/myaccount/security", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/myaccount/security", "myaccount", null, -1, -2147483648));
    atlas.put("/myaccount/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/myaccount/setting", "myaccount", null, -1, -2147483648));
  }
}
