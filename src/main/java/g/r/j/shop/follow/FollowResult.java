package g.r.j.shop.follow;

/**
 * Follow state and follower count of a follow-info answer.
 */
public class FollowResult {
    public boolean follow;
    public int followerCount;
}
