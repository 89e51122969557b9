// Part of the in-process backend (see backend.Handlers): the seller's notice categories and, per
// user, each category's unread count and push switch, kept in the user's state. Used by
// SellerNoticeCategoryListHandler and SellerNoticeCountHandler.
package backend.handlers;

import backend.ServerState;

import java.util.LinkedHashMap;
import java.util.Map;

final class SellerNoticeCategories {
    /** code, key, display name, icon; the last code is one the app does not show. */
    static final String[][] CATEGORIES = {
            {"system_notice", "system", "System", "https://127.0.0.1/icons/system.png"},
            {"order_notice", "order", "Orders", "https://127.0.0.1/icons/order.png"},
            {"product_notice", "product", "Products", "https://127.0.0.1/icons/product.png"},
            {"campaign_notice", "campaign", "Campaigns", "https://127.0.0.1/icons/campaign.png"},
            {"finance_notice", "finance", "Finance", "https://127.0.0.1/icons/finance.png"},
    };

    private SellerNoticeCategories() {
    }

    /** Unread notices per category code: a new seller has one system notice and two order notices. */
    static Map<String, Integer> unread(ServerState.UserState state) {
        return state.get("seller_notice_unread", () -> {
            Map<String, Integer> map = new LinkedHashMap<>();
            for (String[] c : CATEGORIES) {
                map.put(c[0], 0);
            }
            map.put("system_notice", 1);
            map.put("order_notice", 2);
            return map;
        });
    }

    /** Whether each category's notices are pushed (all are, until the seller turns one off). */
    static Map<String, Boolean> needNotice(ServerState.UserState state) {
        return state.get("seller_notice_need", LinkedHashMap::new);
    }
}
