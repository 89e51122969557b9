/*
 * Contract for the page view: removing a child, appending one and inserting one at an index.
 */
package search.srp.page;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface PageViewContract extends ViewContract<FrameLayout, PagePresenterContract> {

    void removeView(View view);

    void addView(View view);

    void addViewAt(View view, int i);
}
