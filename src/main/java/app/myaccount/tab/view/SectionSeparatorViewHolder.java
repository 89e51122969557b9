/*
 * Supplies a RecyclerView holder for a separator row between sections. FACTORY inflates the layout
 * and wraps it in a holder that has no fields and needs no binding.
 */
package app.myaccount.tab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

import app.recycler.multitype.ViewHolderFactory2;

public class SectionSeparatorViewHolder extends RecyclerView.ViewHolder {

    public static final ViewHolderFactory2<SectionSeparatorViewHolder> FACTORY = new ViewHolderFactory2<SectionSeparatorViewHolder>() {
        @Override
        public View createView(ViewGroup parent) {
            // The parent supplies only the layout parameters; attachToRoot is false because the
            // RecyclerView attaches the row itself.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_section_separator, parent, false);
        }

        @Override
        public SectionSeparatorViewHolder createHolder(View v) {
            return new SectionSeparatorViewHolder(v);
        }
    };

    public SectionSeparatorViewHolder(View itemView) {
        super(itemView);
    }

}
