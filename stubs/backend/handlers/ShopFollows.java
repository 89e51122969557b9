// In-process backend (see backend.Handlers): the stores a user follows, kept in the user's state,
// and the API names of the store-follow calls, whose brand segment is the one the app's own
// recommendation API config names.
package backend.handlers;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.search.recommend.data.RcmdApiConfig;
import backend.ApiCall;
import backend.ApiException;

final class ShopFollows {
    private ShopFollows() {
    }

    /** "mtop.<brand>.<rest>", the brand as the app's recommendation API names it. */
    static String api(String rest) {
        String brand = RcmdApiConfig.apiInfo[2].replace("Recommend", "").toLowerCase(Locale.ROOT);
        return "mtop." + brand + "." + rest;
    }

    /** The signed-in user's followed shop ids, in the order followed; FAIL_SYS_SESSION_EXPIRED signed out. */
    static Set<String> of(ApiCall call) throws ApiException {
        return call.userState().get("followedShops", LinkedHashSet::new);
    }

    /** The followed shop id of a follow/unfollow call: influencerType 1 (a shop) with a known shop id. */
    static String shopId(ApiCall call) throws ApiException {
        if (call.num("influencerType", 1) != 1) {
            throw ApiException.param("influencerType");
        }
        String shopId = call.requireStr("influencerId");
        if (call.catalog.shop(shopId) == null) {
            throw ApiException.biz("SHOP_NOT_FOUND", "No such store");
        }
        return shopId;
    }
}
