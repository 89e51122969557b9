/*
 * Treats a null collection the same as one with no elements.
 */
package app.common.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
