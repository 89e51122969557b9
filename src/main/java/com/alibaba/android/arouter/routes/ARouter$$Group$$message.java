/*
 * Registers five activity routes in the "message" group: buyer and seller message centers, buyer
 * and seller chat lists, and message settings. loadInto only inserts into the map it is given and
 * does not read from it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.global.message.activity.BuyerMessageCenterActivity;
import com.alibaba.global.message.activity.MessageListActivity;
import com.alibaba.global.message.activity.SellerMessageCenterActivity;
import com.alibaba.global.message.activity.SellerMessageListActivity;
import com.alibaba.global.message.setting.MessageSettingActivity;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // None of these routes declares parameters (each passes null), so anything a caller attaches
    // is not described by this table.
    atlas.put("/message/buyer_page", RouteMeta.build(RouteType.ACTIVITY, BuyerMessageCenterActivity.class, "/message/buyer_page", "message", null, -1, -2147483648));
    // chat_page opens the generic message list activity, while the seller chat at seller_chat_page
    // has its own list activity class.
    atlas.put("/message/chat_page", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/chat_page", "message", null, -1, -2147483648));
    atlas.put("/message/seller_chat_page", RouteMeta.build(RouteType.ACTIVITY, SellerMessageListActivity.class, "/message/seller_chat_page", "message", null, -1, -2147483648));
    atlas.put("/message/seller_page", RouteMeta.build(RouteType.ACTIVITY, SellerMessageCenterActivity.class, "/message/seller_page", "message", null, -1, -2147483648));
    // The setting screen is imported from a separate settings package, but it is still registered
    // under the "message" group.
    atlas.put("/message/setting", RouteMeta.build(RouteType.ACTIVITY, MessageSettingActivity.class, "/message/setting", "message", null, -1, -2147483648));
  }
}
