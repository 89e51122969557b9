/*
 * Adapters bind this holder through bind(item, position), and subclasses supply bindItem, which
 * does not receive the position.
 */
package app.share.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder, use T as data repo.
 */
public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder2(final View itemView) {
        super(itemView);
    }

    public void bind(final T repo, final int position) {
        bindItem(repo);
    }

    public abstract void bindItem(final T repo);
}
