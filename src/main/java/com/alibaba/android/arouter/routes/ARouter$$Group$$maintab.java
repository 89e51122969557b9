/*
 * Adds the main tab activity route at /maintab/home to the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.maintab.navigator.NaviTabActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$maintab implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Three parameters are declared. redirectUrl and tabPath share type code 8, while tabIndex
    // uses 3, so the two kinds of value are recorded under different codes.
    atlas.put("/maintab/home", RouteMeta.build(RouteType.ACTIVITY, NaviTabActivity.class, "/maintab/home", "maintab", new HashMap<String, Integer>() {{put("redirectUrl", 8); put("tabPath", 8); put("tabIndex", 3); }}, -1, -2147483648));
  }
}
