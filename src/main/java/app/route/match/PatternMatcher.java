/*
 * Base for URI matchers that compile the stored regex on each call and hand the URI to the
 * subclass's parse only when its whole path matches.
 */
package app.route.match;

import android.net.Uri;

import app.router.TargetMatcher;

import java.util.regex.Pattern;

public abstract class PatternMatcher<T> implements TargetMatcher<T> {

    public final String pattern;

    public PatternMatcher(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final T match(Uri target) {
        if (!alwaysAccepts(target)) {
            return null;
        }
        // matches() needs the entire path to fit, so pattern /page accepts path /page but not
        // /page/1; a null path returns null.
        Pattern pattern = Pattern.compile(this.pattern);
        if (target.getPath() != null && pattern.matcher(target.getPath()).matches()) {
            return parse(target);
        } else {
            return null;
        }
    }

    // Accepts every URI, whatever its scheme.
    public final boolean alwaysAccepts(Uri uri) {
        return true;
    }

    public abstract T parse(Uri target);

    public final String readAuthority(Uri uri) {
        return uri.getAuthority();
    }
}
