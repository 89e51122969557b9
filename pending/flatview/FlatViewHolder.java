package flatview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.safemode.flatview.model.ModelViewHolder;

/**
 * Pairs a row's view with its ModelViewHolder, stored as given.
 */
public class FlatViewHolder extends RecyclerView.ViewHolder {
    public ModelViewHolder modelHolder;

    public FlatViewHolder(View view, ModelViewHolder modelHolder){
        super(view);
        this.modelHolder = modelHolder;
    }
}
