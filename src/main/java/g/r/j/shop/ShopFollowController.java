/*
 * Handles follow and unfollow by passing each call straight to a FollowService the controller
 * creates itself. It also holds a FollowInfoService so that release() can shut both services down
 * together.
 */
package g.r.j.shop;

import com.taobao.global.shop.services.FollowService;

import g.r.j.shop.follow.ShopFollowApi;
import g.r.j.shop.follow.ShopFollowCallback;
import shop.follow.service.FollowInfoService;

public class ShopFollowController implements ShopFollowApi {

    public final FollowInfoService shopCache;
    public final FollowService followService;

    public ShopFollowController() {
        shopCache = new FollowInfoService();
        followService = new FollowService();
    }


    @Override
    public void follow(String sellerId, final ShopFollowCallback callback) {
        followService.follow(sellerId, callback);
    }

    @Override
    public void unfollow(String sellerId, final ShopFollowCallback callback) {
        followService.unfollow(sellerId, callback);
    }


    /**
     * Cancels any pending follow-service requests before releasing the follow-info cache.
     * ShopFollowFactory.setValue calls this when a controller is handed back for recycling.
     */
    public void release() {
        followService.cancelRequest();
        shopCache.release();
    }
}
