/*
 * View contract for the child page, whose root view is a FrameLayout.
 */
package search.childpage.ui;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ChildPageViewApi extends ViewContract<FrameLayout, ChildPagePresenterApi> {
}
