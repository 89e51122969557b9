/*
 * Builds the list view of a search tab: a full-size RelativeLayout holding a PartnerRecyclerView,
 * with a StickyLayout laid over it for the header. Scroll parameters, background, item decoration
 * and list-style handling come from the XSL config's list settings. Margins, footer padding and
 * the header are pushed in by the presenter through XslListViewContract.
 */
package app.search.xsl.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.xsl.SFXslConfig;

import com.taobao.android.searchbaseframe.list.BaseListView;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.ViewStyler;
import app.search.frame.core.xsl.decoration.SpacingItemDecoration;
import app.ui.sticky.StickyLayout;

public class XslListView extends BaseListView<RelativeLayout, XslListPresenterContract> implements XslListViewContract {

    /**
     * Six dp converted to pixels once, when the class is initialised.
     */
    public static final int CELL_MARGIN = DensityUtil.dp2px(6.0F);

    /**
     * Margin and spacing last set by the presenter; both are -1 until setItemMargins runs, and
     * they are pushed to the decoration again on each style change.
     */
    public int itemMargin = -1, itemSpacing = -1;
    public RelativeLayout container;
    public StickyLayout stickyView;

    @Override
    public void configureRecyclerView(PartnerRecyclerView partnerRecyclerView) {
        // All three scroll settings are read from the XSL config's list section when the recycler
        // view is configured.
        partnerRecyclerView.setFlingFactor(
                ((SFXslConfig) getCore().getConfig().getXslConfig()).list().e
        );

        partnerRecyclerView.setPreRequestCellThreshold(((SFXslConfig) getCore().getConfig().getXslConfig()).list().c);
        partnerRecyclerView.setTriggerScrollDistance(((SFXslConfig) getCore().getConfig().getXslConfig()).list().b);
    }

    @Override
    public void applyListStyle(ListStyle s) {
        // The stored margin and spacing reach the decoration before the config's style routine
        // receives it, so a style switch keeps the presenter's values.
        if (itemDecoration instanceof SpacingItemDecoration) {
            ((SpacingItemDecoration) itemDecoration).setSpacing(itemMargin, itemSpacing);
        }

        ((SFXslConfig) getCore().getConfig().getXslConfig()).list().f.b(s,
                recyclerView,
                getPresenter().getDataSource(),
                layoutManager,
                itemDecoration);
    }

    @Override
    public RelativeLayout createView(Context context, ViewGroup parent) {
        container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PartnerRecyclerView listView = new PartnerRecyclerView(context, true);
        // -1 is MATCH_PARENT for both width and height.
        container.addView(listView, -1, -1);

        ViewStyler.applyBackground(container, ((SFXslConfig) getCore().getConfig().getXslConfig()).list().a);

        initRecyclerView(listView, context, parent);
        listView.u().V(false);

        stickyView = new StickyLayout(context);
        // Added after the list, so the sticky layer is drawn on top of it.
        container.addView(stickyView, -1, -1);

        return container;
    }

    @Override
    public RelativeLayout getView() {
        // Null until createView has run.
        return container;
    }

    @Override
    public void setItemMargins(int margin, int spacing) {
        // Stored even when the decoration is not a SpacingItemDecoration, so a later
        // applyListStyle can still use them.
        itemMargin = margin;
        itemSpacing = spacing;

        if (itemDecoration instanceof SpacingItemDecoration) {
            ((SpacingItemDecoration) itemDecoration).setSpacing(itemMargin, itemSpacing);
        }
    }

    @Override
    public ViewGroup getStickyViewContainer() {
        return stickyView.getStickyViewContainer();
    }

    /**
     * The footer's top padding is the item bottom padding plus its own top padding; for example, 8
     * and 4 give 12 on top. Horizontal padding is 0.
     */
    @Override
    public void setFooterPadding(int itemPaddingBottom, int footerPaddingTop, int footerPaddingBottom) {
        ((PartnerRecyclerView) getRecyclerView()).getFooterFrame().setPadding(0, itemPaddingBottom + footerPaddingTop, 0, footerPaddingBottom);
    }

    @Override
    public void setHeaderView(View headerView) {
        stickyView.setUp(getRecyclerView(), headerView, 1);
    }

    @Override
    public void scrollToTop() {
        PartnerRecyclerView view = (PartnerRecyclerView) getRecyclerView();
        // Does nothing before the recycler view exists.
        if (view != null) {
            view.scrollToPosition(0);
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(int type) {
        return ((SFXslConfig) getCore().getConfig().getXslConfig()).list().f.a(type, getPresenter().getDataSource());
    }

    @Override
    public int getSpacingValue() {
        return ((SFXslConfig) getCore().getConfig().getXslConfig()).list().d;
    }


}
