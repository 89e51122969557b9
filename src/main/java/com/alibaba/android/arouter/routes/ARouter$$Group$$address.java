/*
 * Registers the four address screens in the "address" group. loadInto adds one activity route per
 * path to the caller's map, and each entry is keyed by the same path string that its RouteMeta
 * carries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.profile.AddressAddActivity;
import com.taobao.global.profile.AddressEditActivity;
import com.taobao.global.profile.AddressListActivity;
import com.taobao.global.profile.AddressSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/address/add", RouteMeta.build(RouteType.ACTIVITY, AddressAddActivity.class, "/address/add", "address", null, -1, -2147483648));
    // Only the edit route declares a parameter: addressId, with type code 8, stored in the route's
    // parameter map. The other three routes pass null and so declare none.
    atlas.put("/address/edit", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/address/edit", "address", new HashMap<String, Integer>() {{put("addressId", 8); }}, -1, -2147483648));
    atlas.put("/address/list", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/address/list", "address", null, -1, -2147483648));
    atlas.put("/address/select", RouteMeta.build(RouteType.ACTIVITY, AddressSelectActivity.class, "/address/select", "address", null, -1, -2147483648));
  }
}
