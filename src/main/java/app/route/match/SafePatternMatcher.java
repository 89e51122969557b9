/*
 * Uses the same path-regex matching as PatternMatcher, but only for URIs whose scheme contains
 * http, and any Throwable from parse is caught and turned into null.
 */
package app.route.match;

import android.net.Uri;
import android.text.TextUtils;

import app.router.TargetMatcher;

import java.util.regex.Pattern;

public abstract class SafePatternMatcher<T> implements TargetMatcher<T> {

    public final String pattern;

    public SafePatternMatcher(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final T match(Uri target) {
        if (!hasHttpScheme(target)) {
            return null;
        }
        Pattern pattern = Pattern.compile(this.pattern);
        if (target.getPath() != null && pattern.matcher(target.getPath()).matches()) {
            try {
                return parse(target);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null target or an empty authority; otherwise, unless the guard on the
     * final character returns an empty string, returns the text after the last dot, so
     * shop.example.com gives com.
     */
    public final String getLastDomainLabel(Uri target) {
        if (target != null) {
            String authority = target.getAuthority();
            if (!TextUtils.isEmpty(authority)) {
                return authority.lastIndexOf(46) >= authority.length() - 1 ? "" : authority.substring(authority.lastIndexOf('.') + 1, authority.length());
            }
        }
        return null;
    }

    public final boolean hasHttpScheme(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // This is a substring test, so both http and https pass.
        return scheme.contains("http");
    }

    public abstract T parse(Uri target);
}
