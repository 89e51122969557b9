/*
 * Registers the two payment screens, the pay page and the result page, as activity routes in the
 * "payment" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.taiwan.payment.TwPaymentActivity;
import com.taobao.taiwan.payment.TwPaymentResultActivity;

import java.util.Map;

public class ARouter$$Group$$payment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two routes share the group and settings and differ only in path and activity class, and
    // neither declares any parameters.
    atlas.put("/payment/pay", RouteMeta.build(RouteType.ACTIVITY, TwPaymentActivity.class, "/payment/pay", "payment", null, -1, -2147483648));
    atlas.put("/payment/result", RouteMeta.build(RouteType.ACTIVITY, TwPaymentResultActivity.class, "/payment/result", "payment", null, -1, -2147483648));
  }
}
