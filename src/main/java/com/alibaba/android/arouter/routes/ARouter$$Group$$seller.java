/*
 * Registers all fourteen seller screens as activity routes in the "seller" group: home, notices,
 * account and base information, and the message and notification settings. loadInto writes one
 * entry per path into the caller's map, keyed by the same path string stored in its RouteMeta, and
 * declares no parameters for any of them. The entries are inserted in alphabetical order of path,
 * which has no effect on map lookups. Because every put uses a distinct key, none of these entries
 * replaces another within this call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taobao.global.seller.home.SellerHomeActivity;
import com.taobao.global.seller.notice.SellerNoticeListActivity;
import com.taobao.global.seller.settings.SellerSettingActivity;
import com.taobao.global.seller.settings.account.SellerAccountInfActivity;
import com.taobao.global.seller.settings.baseinf.SellerBaseInfActivity;
import com.taobao.global.seller.settings.baseinf.address.SellerBaseInfAddressActivity;
import com.taobao.global.seller.settings.baseinf.address.SellerBaseInfDetailAddressActivity;
import com.taobao.global.seller.settings.baseinf.business.SellerBaseInfBusinessActivity;
import com.taobao.global.seller.settings.message.SellerMessageSettingActivity;
import com.taobao.global.seller.settings.message.account.SellerMessageAccountManagementActivity;
import com.taobao.global.seller.settings.message.autoreply.SellerAutoReplySettingActivity;
import com.taobao.global.seller.settings.message.quickreply.SellerQuickReplySettingActivity;
import com.taobao.global.seller.settings.message.time.SellerMessageTimeActivity;
import com.taobao.global.seller.settings.notification.SellerNotificationSettingActivity;

import java.util.Map;

public class ARouter$$Group$$seller implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // account-inf opens the seller account information screen, one of several settings pages
    // reached from the setting route further down.
    atlas.put("/seller/account-inf", RouteMeta.build(RouteType.ACTIVITY, SellerAccountInfActivity.class, "/seller/account-inf", "seller", null, -1, -2147483648));
    atlas.put("/seller/auto-reply-setting", RouteMeta.build(RouteType.ACTIVITY, SellerAutoReplySettingActivity.class, "/seller/auto-reply-setting", "seller", null, -1, -2147483648));
    // The four base-inf paths form a family: the base information screen plus its address, address
    // detail and business sub-screens.
    atlas.put("/seller/base-inf", RouteMeta.build(RouteType.ACTIVITY, SellerBaseInfActivity.class, "/seller/base-inf", "seller", null, -1, -2147483648));
    atlas.put("/seller/base-inf-address", RouteMeta.build(RouteType.ACTIVITY, SellerBaseInfAddressActivity.class, "/seller/base-inf-address", "seller", null, -1, -2147483648));
    // The path puts "address-detail" in that order while the activity class name reads
    // DetailAddress, so match on the path, not the class name.
    atlas.put("/seller/base-inf-address-detail", RouteMeta.build(RouteType.ACTIVITY, SellerBaseInfDetailAddressActivity.class, "/seller/base-inf-address-detail", "seller", null, -1, -2147483648));
    atlas.put("/seller/base-inf-business", RouteMeta.build(RouteType.ACTIVITY, SellerBaseInfBusinessActivity.class, "/seller/base-inf-business", "seller", null, -1, -2147483648));
    // /seller/home is the seller's home activity, which sits outside the settings packages that
    // most other routes here come from.
    atlas.put("/seller/home", RouteMeta.build(RouteType.ACTIVITY, SellerHomeActivity.class, "/seller/home", "seller", null, -1, -2147483648));
    // The three message-* routes open the account management, general message setting and
    // work-time screens.
    atlas.put("/seller/message-account-management", RouteMeta.build(RouteType.ACTIVITY, SellerMessageAccountManagementActivity.class, "/seller/message-account-management", "seller", null, -1, -2147483648));
    atlas.put("/seller/message-setting", RouteMeta.build(RouteType.ACTIVITY, SellerMessageSettingActivity.class, "/seller/message-setting", "seller", null, -1, -2147483648));
    // message-work-time maps to SellerMessageTimeActivity, so this path name does not follow the
    // class name.
    atlas.put("/seller/message-work-time", RouteMeta.build(RouteType.ACTIVITY, SellerMessageTimeActivity.class, "/seller/message-work-time", "seller", null, -1, -2147483648));
    // notice-list opens the seller notice list, and notification-setting on the next line opens a
    // separate notification settings screen.
    atlas.put("/seller/notice-list", RouteMeta.build(RouteType.ACTIVITY, SellerNoticeListActivity.class, "/seller/notice-list", "seller", null, -1, -2147483648));
    atlas.put("/seller/notification-setting", RouteMeta.build(RouteType.ACTIVITY, SellerNotificationSettingActivity.class, "/seller/notification-setting", "seller", null, -1, -2147483648));
    atlas.put("/seller/quick-reply-setting", RouteMeta.build(RouteType.ACTIVITY, SellerQuickReplySettingActivity.class, "/seller/quick-reply-setting", "seller", null, -1, -2147483648));
    // /seller/setting is the top-level seller settings screen, registered last simply because of
    // its alphabetical position.
    atlas.put("/seller/setting", RouteMeta.build(RouteType.ACTIVITY, SellerSettingActivity.class, "/seller/setting", "seller", null, -1, -2147483648));
  }
}
