/*
 * Supplies a RecyclerView holder for a separator row inside a section. The shared FACTORY inflates
 * the separator layout and wraps the view in a holder that binds no data and keeps no state.
 */
package app.myaccount.tab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

import app.recycler.multitype.ViewHolderFactory2;

public class InnerSeparatorViewHolder extends RecyclerView.ViewHolder {

    public static final ViewHolderFactory2<InnerSeparatorViewHolder> FACTORY = new ViewHolderFactory2<InnerSeparatorViewHolder>() {
        @Override
        public View createView(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_section_inner_separator, parent, false);
        }

        @Override
        public InnerSeparatorViewHolder createHolder(View v) {
            return new InnerSeparatorViewHolder(v);
        }
    };

    public InnerSeparatorViewHolder(View itemView) {
        super(itemView);
    }

}
