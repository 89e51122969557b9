/*
 * DiffCallback uses this for content equality when both binders implement it.
 */
package flatview.diff;

import flatview.ViewBinder;

public interface ContentComparable {

    boolean isContentSame(ViewBinder oldModel,ViewBinder newModel);
}
