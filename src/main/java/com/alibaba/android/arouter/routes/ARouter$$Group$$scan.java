/*
 * Registers the QR code scanning activity at /scan/qrcode in the "scan" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.scanqrcode.main.ScanActivity;

import java.util.Map;

public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only route in the group, and it declares no parameters, so the path alone
    // identifies the scan screen.
    atlas.put("/scan/qrcode", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/scan/qrcode", "scan", null, -1, -2147483648));
  }
}
