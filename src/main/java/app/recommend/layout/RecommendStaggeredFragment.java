package app.recommend.layout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalnotra.android.search.recommend.list.SafeStaggeredGridLayoutManager;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import search.srp.rcmd.list.RcmdTabListView;

public class RecommendStaggeredFragment extends RcmdTabListView {

    @Override
    public StaggeredGridLayoutManager createLayoutManager(PartnerRecyclerView recyclerView) {
        // Vertical staggered grid with this list's span count. A new manager is made
        // on each call.
        return new SafeStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }
}
