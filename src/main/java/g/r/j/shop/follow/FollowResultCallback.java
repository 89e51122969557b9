/*
 * Callback that receives either a follow state with a follower count, or an error.
 */
package g.r.j.shop.follow;

public interface FollowResultCallback {
    void onResult(FollowResult followResult);
    void onFailed(String error, String message);

}
