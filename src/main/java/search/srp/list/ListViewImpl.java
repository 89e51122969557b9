/*
 * Implements the list view as a RelativeLayout wrapping a PartnerRecyclerView, tuned from the
 * core's list layout config. The config sets the fling factor, preload threshold, trigger
 * distance, item decoration and container style. The recycler also acts as the blank view and the
 * app bar offset listener, so blank height, blank visibility and header padding all go through it.
 * setHeaderPadding decides whether the header offset becomes container padding or blank space
 * inside the list.
 */
package search.srp.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.list.BaseListView;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.ViewStyler;

public class ListViewImpl extends BaseListView<RelativeLayout, ListCreator> implements ListView2 {
    /**
     * Six density-independent pixels, converted to pixels once when the class loads.
     */
    public static final int defaultBlankHeight = DensityUtil.dp2px(6f);
    /**
     * Root returned by createView and getView; null until createView runs.
     */
    public RelativeLayout listContainer;

    @Override
    public void setBlankHeight(int domain) {
        ((PartnerRecyclerView) this.recyclerView).setBlankHeight(domain);
    }

    /**
     * The config is read on every call, so config changes apply the next time a recycler is set
     * up.
     */
    @Override
    public void setupRecyclerView(PartnerRecyclerView list) {
        //modify recyclerView
        list.setFlingFactor(((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).scale);
        list.setPreRequestCellThreshold(((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).preloadCount);
        list.setTriggerScrollDistance(((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).pageCount);
    }

    @Override
    public void setupStyle(ListStyle spanStyle) {
        // Base styling runs first; then the configured decoration restyles the existing one for
        // the new span style and count.
        super.setupStyle(spanStyle);
        ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).itemDecoration.applyStyle(spanStyle, spanCount, getPresenter().getStyleOptions(), recyclerView, itemDecoration);
    }

    @Override
    public RelativeLayout createView(Context context, ViewGroup container) {
        getCore().getLog().debug("BaseSrpListView", "create list view");
        // Inflated with attachToRoot false, so the container supplies layout params but the view
        // is not added to it here.
        this.listContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.libsf_srp_list, container, false);
        ViewStyler.applyStyle(listContainer, ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).listStyle);
        PartnerRecyclerView list = listContainer.findViewById(R.id.libsf_srp_header_list_recycler);
        configureView(list, context, container);
        ((PartnerRecyclerView) recyclerView).setFixPagingProblem(true);
        return listContainer;
    }

    @Override
    public RelativeLayout getView() {
        return listContainer;
    }

    @Override
    public void scrollListBy(int delta) {
        if (getRecyclerView() != null) {
            getRecyclerView().smoothScrollBy(0, delta);
        }
    }

    /**
     * The offset lands in one place only. Example with height 120: an INVISIBLE blank gives the
     * container top padding 120 and a blank height of 0. VISIBLE or GONE gives no padding and a
     * blank height of 120.
     */
    @Override
    public void setHeaderPadding(int height) {
        if (((PartnerRecyclerView) recyclerView).getBlankVisibility() == View.INVISIBLE) {
            listContainer.setPadding(0, height, 0, 0);
            ((PartnerRecyclerView) this.recyclerView).setBlankHeight(0);
        } else {
            listContainer.setPadding(0, 0, 0, 0);
            ((PartnerRecyclerView) this.recyclerView).setBlankHeight(height);
        }
    }

    @Override
    public int getBlankHeight() {
        return ((PartnerRecyclerView) this.recyclerView).getBlankHeight();
    }

    /**
     * The recycler itself is the offset listener, so the app bar partner sent through
     * AppBarPartnerEvent is this list.
     */
    @Override
    public SearchAppBarLayout.OnOffsetChangedListener getBlankView() {
        return (PartnerRecyclerView) this.recyclerView;
    }

    @Override
    public void setBlankViewVisibility(int visibility) {
        ((PartnerRecyclerView) this.recyclerView).setBlankViewVisibility(visibility);
    }

    /**
     * A new decoration on each call, built by the config's decoration for the column count and the
     * presenter's style options.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration(int columnCount) {
        return ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).itemDecoration.createItemDecoration(columnCount, getPresenter().getStyleOptions());
    }

    /**
     * Reads layoutType from the config, the same value ListPresenter.getScrollThreshold returns.
     */
    public int getListThreshold() {
        return ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).layoutType;
    }
}
