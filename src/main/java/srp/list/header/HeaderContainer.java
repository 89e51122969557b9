/*
 * View contract for the LinearLayout that HeaderWidget fills; it inserts and removes header views
 * and exposes the parent group that new header widgets attach to.
 */
package srp.list.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface HeaderContainer extends ViewContract<LinearLayout, HeaderPresenterSpec> {
    void addView(View view, int index);

    ViewGroup getContainer();

    void removeView(View view);
}
