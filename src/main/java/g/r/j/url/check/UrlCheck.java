package g.r.j.url.check;

/**
 * Single check hook; implementations return false to reject the URL.
 */
public interface UrlCheck {

    // True: the url is allowed
    boolean isAllowed(String url);
}
