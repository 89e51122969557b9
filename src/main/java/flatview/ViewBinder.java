/*
 * One row's view logic: FlatAdapter calls prepare then bind, reset then onDataChanged on updates,
 * unbind on recycle, and onResume or onPause on demand.
 */
package flatview;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewBinder<VIEW_HOLDER extends RecyclerView.ViewHolder> {

    interface Host{

    }

    Class<VIEW_HOLDER> getHolderClass();

    void prepare();

    void reset();

    void onDataChanged(Object data);

    void bind(RecyclerView.ViewHolder holder,Host host);

    void unbind(RecyclerView.ViewHolder holder);

    void onResume();

    void onPause();
}
