/*
 * Recommendation list view that does not inflate its own RecyclerView. It takes the one the
 * presenter supplies, turns off over-scroll and passes it to the base configureView. Scroll
 * parameters, item animation, style and item spacing all come from the core's RcmdConfig, whose
 * style provider builds the item decoration and applies the list style.
 */
package search.srp.rcmd.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.recommend.RcmdConfig;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.BaseListView;

public class RcmdListView extends BaseListView<PartnerRecyclerView, RcmdListPresenterContract> implements
        RcmdListViewContract {

    /**
     * Set in inflate and returned by getView; setupStyle also hands it to the style provider, and
     * it stays null until inflate has run.
     */
    public PartnerRecyclerView recyclerView;

    /**
     * 设置RecyclerView的滚动参数等
     */
    @Override
    public void setupRecyclerView(PartnerRecyclerView recyclerView) {
        recyclerView.setFlingFactor(((RcmdConfig) getCore().configs().getRcmdConfig()).FACTOR_FLING);
        recyclerView.setPreRequestCellThreshold(((RcmdConfig) getCore().configs().getRcmdConfig()).PREREQUEST_THRESHOLD);
        recyclerView.setTriggerScrollDistance(((RcmdConfig) getCore().configs().getRcmdConfig()).TRIGGER_SCROLL_DISTANCE);
        // Item animation is only switched on here, never off.
        if (((RcmdConfig) getCore().configs().getRcmdConfig()).NEED_ANIMATION) {
            recyclerView.enableItemAnimation();
        }
    }

    /**
     * 设置样式
     */
    @Override
    public void setupStyle(ListStyle listStyle) {
        ((RcmdConfig) getCore().configs().getRcmdConfig()).STYLE_PROVIDER.applyStyle(listStyle, spanCount, getPresenter().getStyleOptions(), recyclerView, itemDecoration);
    }

    @Override
    public PartnerRecyclerView inflate(Context context, ViewGroup container) {
        // The presenter must return a non-null list, since the next call is made on it.
        recyclerView = getPresenter().getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        configureView(recyclerView, context, container);
        return recyclerView;
    }

    @Override
    public PartnerRecyclerView getView() {
        return recyclerView;
    }

    /**
     * 返回每一Item的间距
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration(int spanCount) {
        return ((RcmdConfig) getCore().configs().getRcmdConfig()).STYLE_PROVIDER.createItemDecoration(spanCount, getPresenter().getStyleOptions());
    }

    @Override
    public int getWaterfallGap() {
        return ((RcmdConfig) getCore().configs().getRcmdConfig()).WATERFALL_GAP;
    }
}
