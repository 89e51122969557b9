/*
 * View contract for the recommend page: a getter for the list container and a way to append list
 * views to it.
 */
package app.srp.rcmdpage;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface RcmdPageViewApi extends ViewContract<ViewGroup, RcmdPagePresenterApi> {
    ViewGroup getListContainer();
    void addListView(View view);
}
