/*
 * Gives ARouter the app's group index. ARouter calls loadInto when it starts, and it loads a
 * group's route table only when a path in that group is first opened.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Group index of the app: group name (the first path segment) -> that group's route table. Every
 * ARouter$$Group$$* table in the build has its line here.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * The 17 groups are put into a map, so a group name given twice keeps only its last class.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group name written in that table's RouteMeta entries, as "search"
    // and "imagesearch" are.
    routes.put("router", ARouter$$Group$$router.class);
    routes.put("starter", ARouter$$Group$$starter.class);
    routes.put("splash", ARouter$$Group$$splash.class);
    routes.put("followedStore", ARouter$$Group$$followedStore.class);
    routes.put("scan", ARouter$$Group$$scan.class);
    routes.put("profile", ARouter$$Group$$profile.class);
    routes.put("address", ARouter$$Group$$address.class);
    routes.put("hybrid", ARouter$$Group$$hybrid.class);
    routes.put("myaccount", ARouter$$Group$$myaccount.class);
    routes.put("maintab", ARouter$$Group$$maintab.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("imagesearch", ARouter$$Group$$imagesearch.class);
    routes.put("payment", ARouter$$Group$$payment.class);
    routes.put("trade", ARouter$$Group$$trade.class);
    routes.put("product", ARouter$$Group$$product.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("seller", ARouter$$Group$$seller.class);
  }
}
