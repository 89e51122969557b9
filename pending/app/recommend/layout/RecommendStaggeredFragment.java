package app.recommend.layout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalnotra.android.search.recommend.list.SafeStaggeredGridLayoutManager;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import search.srp.rcmd.list.f_2;

public class RecommendStaggeredFragment extends f_2 {

    @Override
    public StaggeredGridLayoutManager z2(PartnerRecyclerView recyclerView) {
        // Vertical staggered grid whose span count is taken from w2().l0(). A new manager is made
        // on each call.
        return new SafeStaggeredGridLayoutManager(w2().l0(), StaggeredGridLayoutManager.VERTICAL);
    }
}
