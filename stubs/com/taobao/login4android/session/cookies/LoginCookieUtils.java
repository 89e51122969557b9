// Stand-in for the sign-in core's cookie helpers (com.taobao.login4android.session.cookies): parse a
// Set-Cookie value, mark a cookie expired, and the URL a cookie of a domain is set for.
package com.taobao.login4android.session.cookies;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LoginCookieUtils {
    private LoginCookieUtils() {
    }

    public static LoginCookie parseCookie(String setCookie) {
        LoginCookie cookie = new LoginCookie();
        String[] parts = setCookie.split(";");
        String[] pair = parts[0].split("=", 2);
        cookie.name = pair[0].trim();
        cookie.value = pair.length > 1 ? pair[1].trim() : "";
        for (int i = 1; i < parts.length; i++) {
            String[] attr = parts[i].split("=", 2);
            String key = attr[0].trim().toLowerCase(Locale.ROOT);
            String val = attr.length > 1 ? attr[1].trim() : "";
            if ("domain".equals(key)) {
                cookie.domain = val;
            } else if ("path".equals(key)) {
                cookie.path = val;
            } else if ("secure".equals(key)) {
                cookie.secure = true;
            } else if ("httponly".equals(key)) {
                cookie.httpOnly = true;
            } else if ("expires".equals(key)) {
                try {
                    cookie.expires = format().parse(val).getTime();
                } catch (Exception ignored) {
                    cookie.expires = 0;
                }
            }
        }
        return cookie;
    }

    /** Marks the cookie expired (its date in the past), so setting it removes it. */
    public static void expiresCookies(LoginCookie cookie) {
        cookie.expires = 1000L;
    }

    /** The http(s) URL of the cookie's domain, for setting it in the web view. */
    public static String getHttpDomin(LoginCookie cookie) {
        String domain = cookie.domain == null ? "" : cookie.domain;
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return (cookie.secure ? "https://" : "http://") + domain;
    }

    static String formatDate(long millis) {
        return format().format(new Date(millis));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }
}
