/*
 * Widget contract for a child page with a Void visibility parameter and a FrameLayout view, adding
 * list access, reload and an init hook.
 */
package search.childpage.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.widget.Widget;

public interface ChildPageWidgetApi extends Widget<Void, FrameLayout> {
    RecyclerView getRecyclerView();

    void reload();

    void onInit();
}
