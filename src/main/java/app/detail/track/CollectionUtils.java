/*
 * Treats a null collection the same as an empty one.
 */
package app.detail.track;

import java.util.Collection;

public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
