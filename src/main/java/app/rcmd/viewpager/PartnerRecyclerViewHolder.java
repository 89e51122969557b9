/*
 * Holds a PartnerRecyclerView in a final field so it can be passed around as one object; of is
 * shorthand for the constructor.
 */
package app.rcmd.viewpager;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

public class PartnerRecyclerViewHolder {
    public final PartnerRecyclerView view;

    public PartnerRecyclerViewHolder(PartnerRecyclerView view) {
        this.view = view;
    }

    public static PartnerRecyclerViewHolder of(PartnerRecyclerView view) {
        return new PartnerRecyclerViewHolder(view);
    }

}
