package app.ui.widget.api;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.view.viewwraper.MessageRecyclerView;

/**
 * List operations with header and footer views. Click listeners use MessageRecyclerView's listener
 * types.
 */
public interface RecyclerViewWrapper {

    void addFooterView(View v);

    void insertFooterView(int index, View v);

    boolean removeFooterView(View v);

    int getFooterViewsCount();

    RecyclerView.Adapter getRawAdapter();

    void setOnItemClickListener(MessageRecyclerView.OnItemClickListener listener);

    void setOnItemLongClickListener(MessageRecyclerView.OnItemLongClickListener listener);

    boolean addHeaderView(View v);

    /**
     * Removes the header view with the specified view.
     *
     * @param v The view to remove
     */
    void removeHeaderView(View v);
}
