// Part of the in-process backend (see backend.Handlers): each seller's unread notices per category
// (those of SellerNotices' data file, all unread for a new seller), kept in the user's state. Used
// by SellerNoticeCountHandler.
package backend.handlers;

import backend.ServerState;

import java.util.LinkedHashMap;
import java.util.Map;

final class SellerNoticeCategories {
    private SellerNoticeCategories() {
    }

    /** Unread notices per category code. */
    static Map<String, Integer> unread(ServerState.UserState state) {
        return state.get("seller_notice_unread", () -> {
            Map<String, Integer> map = new LinkedHashMap<>();
            for (SellerNotices.Category c : SellerNotices.data().categories) {
                map.put(c.categoryCode, 0);
            }
            for (SellerNotices.Notice n : SellerNotices.data().notices) {
                map.merge(n.categoryCode, 1, Integer::sum);
            }
            return map;
        });
    }
}
