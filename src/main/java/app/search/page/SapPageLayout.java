/*
 * View contract pairing the page's root LinearLayout with its SapPageView presenter.
 */
package app.search.page;

import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SapPageLayout extends ViewContract<LinearLayout, SapPageView> {

}
