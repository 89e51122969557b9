/*
 * Static click-tracking helpers for the follow page. Each one builds a control name from the page
 * name and a fixed label and reports it through MessageTrackUtils.
 */
package shop.follow.track;

import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowTracker {

    public static void trackCheckUnfollow(String pageName) {
        String controlName = "check_unfollowed_store";
        MessageTrackUtils.trackClick(pageName, MessageTrackUtils.buildControlName(pageName, controlName));
    }

    public static void trackCancelUnfollow(String pageName) {
        String controlName = "cancel_unfollowed_store";
        MessageTrackUtils.trackClick(pageName, MessageTrackUtils.buildControlName(pageName, controlName));
    }

    public static void trackFollowLike(String pageName, String sellerId) {
        String controlName = "followed_store_you_like";
        Map<String, String> args = new HashMap<>(1);
        // String.valueOf on a null seller id records the text "null" rather than leaving the
        // argument out.
        args.put("seller_id", String.valueOf(sellerId));
        MessageTrackUtils.trackClickWithArgs(pageName, MessageTrackUtils.buildControlName(pageName, controlName), args);
    }
}
