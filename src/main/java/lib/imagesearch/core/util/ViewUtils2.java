/*
 * Small view helpers: detaching a view from its parent, and a depth-first search for the first
 * view of a given class.
 */
package lib.imagesearch.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class ViewUtils2 {

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove the view; a null view or any other parent type leaves
        // it where it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The first view of type under root (root included, depth first), or null. */
    public static <T extends View> T findViewOfType(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are searched in index order, and each subtree is searched fully before
                // the next sibling.
                T found = findViewOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
