/*
 * Implements UrlCheck by passing each URL to a UrlWhiteList host check.
 */
package g.r.j.url;

import g.r.j.url.check.UrlCheck;

public class UrlWhiteListChecker implements UrlCheck {

    public final UrlWhiteList urlWhiteList = new UrlWhiteList();

    @Override
    public boolean isAllowed(String url) {
        return urlWhiteList.isUrlInWhiteList(url);
    }
}
