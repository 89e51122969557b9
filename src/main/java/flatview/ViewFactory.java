/*
 * Maps each binder to a view type and creates the ViewHolder for that type.
 */
package flatview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewFactory {
    int getViewType(ViewBinder binder, int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}
