/*
 * Ties the child page lifecycle to a FrameLayout root; ChildPageWidget implements it.
 */
package search.childpage.widget;

import android.widget.FrameLayout;

import search.childpage.lifecycle.ChildPageLifecycle;

public interface ChildPageWidgetContract extends ChildPageLifecycle<FrameLayout> {

}
