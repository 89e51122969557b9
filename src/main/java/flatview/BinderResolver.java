/*
 * Turns one data item into its ordered binders, one per row.
 */
package flatview;

import java.util.List;

public interface BinderResolver<T>{
    List<ViewBinder> resolve(T item);
}
