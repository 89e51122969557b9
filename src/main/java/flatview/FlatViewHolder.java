package flatview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Pairs a row's view with its RecyclerView.ViewHolder, stored as given.
 */
public class FlatViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView.ViewHolder modelHolder;

    public FlatViewHolder(View view, RecyclerView.ViewHolder modelHolder){
        super(view);
        this.modelHolder = modelHolder;
    }
}
