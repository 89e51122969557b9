/*
 * View for a tab's recommendation list that builds its own PartnerRecyclerView. It chooses between
 * an inflated layout and a plain instance based on the presenter's nested-scroll answer. Both
 * paths get the configured list background before the base configureView runs. Scroll tuning, item
 * animation, style and spacing are read from the core's RcmdConfig, as in the non-tab list view.
 */
package search.srp.rcmd.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.recommend.RcmdConfig;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.list.BaseListView;
import com.taobao.android.searchbaseframe.util.ViewStyler;

public class RcmdTabListView extends BaseListView<RecyclerView, RcmdTabListPresenterContract> implements
        RcmdTabListViewContract {

    /**
     * Declared as PartnerRecyclerView while the base view type is RecyclerView, so getView returns
     * it as a plain RecyclerView; it is null until inflate runs.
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
    public RecyclerView inflate(Context context, ViewGroup container) {
        // With nested scrolling on, the list comes from the tab list layout, whose root must be a
        // PartnerRecyclerView or the cast throws; with it off, a bare instance is built in code.
        if (getPresenter().isNestedScrollEnabled()) {
            recyclerView = (PartnerRecyclerView) LayoutInflater.from(context).inflate(R.layout.libsf_rcmd_tab_list, container, false);
        } else {
            recyclerView = new PartnerRecyclerView(context);
            // A list built in code has no layout parameters, so it is given match-parent in both
            // directions.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(params);
        }
        // Applied after both branches, so either list gets the same background.
        ViewStyler.applyBackground(recyclerView, ((RcmdConfig) getCore().configs().getRcmdConfig()).LIST_BACKGROUND_COLOR);
        configureView(recyclerView, context, container);
        return recyclerView;
    }


    @Override
    public RecyclerView getView() {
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
