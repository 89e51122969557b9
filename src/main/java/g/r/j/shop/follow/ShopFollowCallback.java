/*
 * Reports that a follow or unfollow request succeeded, or gives its error code and message.
 */
package g.r.j.shop.follow;

public interface ShopFollowCallback {
    void onSuccess();
    void onFailed(String error, String message);

}
