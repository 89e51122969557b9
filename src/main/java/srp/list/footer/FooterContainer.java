/*
 * View contract for the LinearLayout that FooterWidget fills; it inserts and removes footer views
 * and exposes the parent group that new footer widgets attach to.
 */
package srp.list.footer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface FooterContainer extends ViewContract<LinearLayout, FooterPresenterSpec> {
    void addView(View view, int index);

    ViewGroup getContainer();

    void removeView(View view);
}
