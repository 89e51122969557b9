/*
 * View contract for the suggestion list: a FrameLayout root that can take a RecyclerView adapter
 * from its presenter.
 */
package app.search.suggest.sap;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SuggestRecyclerView extends ViewContract<FrameLayout, SuggestListView> {
    void bindAdapter(RecyclerView.Adapter adapter);
}
