/*
 * Declares a single-method callback that receives a PartnerRecyclerView to bind.
 */
package recommend.base;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

public interface RecyclerBinder {
    void bind(PartnerRecyclerView recyclerView);
}
