/*
 * Single-method contract: inspect a URI and return a target, or null when it does not apply.
 */
package app.router;

import android.net.Uri;

public interface TargetMatcher<T> {

    public T match(Uri uri);
}
