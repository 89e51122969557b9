/*
 * View contract for child pages: a FrameLayout root paired with the child page presenter contract.
 */
package search.childpage.widget;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ChildPageViewContract extends ViewContract<FrameLayout, ChildPagePresenterContract> {
}
