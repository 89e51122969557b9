/*
 * Follows or unfollows a store, with the outcome reported through ShopFollowCallback.
 */
package g.r.j.shop.follow;

public interface ShopFollowApi {
    void follow(String storeFid, ShopFollowCallback callback);
    void unfollow(String storeFid, ShopFollowCallback callback);

}
