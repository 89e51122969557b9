/*
 * Creates an item view for a parent, and wraps a given view in a typed ViewHolder.
 */
package app.recycler.multitype;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory2<VIEW_HOLDER extends RecyclerView.ViewHolder> {
    View createView(ViewGroup parent);

    VIEW_HOLDER createHolder(View view);
}
