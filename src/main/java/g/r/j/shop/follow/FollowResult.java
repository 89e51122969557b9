package g.r.j.shop.follow;

/**
 * Declares no fields or methods.
 */
public class FollowResult {
}
