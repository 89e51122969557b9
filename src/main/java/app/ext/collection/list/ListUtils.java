package app.ext.collection.list;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * The element at index; a negative index counts from the end (-1 is the last). Null for a null
     * list or an index outside it.
     */
    public static <T> T getAt(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        int i = index < 0 ? list.size() + index : index;
        return i < 0 || i >= list.size() ? null : list.get(i);
    }
}
