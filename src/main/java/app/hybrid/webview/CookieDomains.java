/*
 * Holds the list of domains that HngCookieHelper.setHngCookies writes its cookie to.
 */
package app.hybrid.webview;

public class CookieDomains {
    public String[] domains;
}
