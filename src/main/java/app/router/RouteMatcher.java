/*
 * Tries an ordered list of TargetMatchers against a URI and turns the first non-null target into a
 * route through the subclass's createRoute.
 */
package app.router;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RouteMatcher<T extends Route2.RouteTarget> {

    public final List<TargetMatcher<T>> matchers;

    /**
     * The separate first parameter guarantees at least one matcher, and argument order is the
     * order in which matchers are tried.
     */
    public RouteMatcher(TargetMatcher<T> matcher, TargetMatcher<T>... matchers) {
        this.matchers = new ArrayList<>();
        this.matchers.add(matcher);
        this.matchers.addAll(Arrays.asList(matchers));
    }

    public final Route2 resolve(Uri uri) {
        final T target = match(uri);
        // Returning null here means createRoute never receives a null target.
        if (target == null) {
            return null;
        }
        return createRoute(target);
    }

    /**
     * The first match wins, so later matchers are not consulted once one returns non-null; the
     * result is null when all of them decline.
     */
    public final T match(Uri uri) {
        for (TargetMatcher<T> matcher : matchers) {
            final T target = matcher.match(uri);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    public abstract Route2 createRoute(T target);
}
