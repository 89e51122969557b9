package search.childpage.widget;

import android.widget.FrameLayout;

import lib.search.frame.core.mvp.ViewContract;

/**
 * Child page view contract with a FrameLayout root, bound to its presenter contract.
 */
public interface ChildPageViewContract extends ViewContract<FrameLayout, ChildPagePresenterContract> {
}
