package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * A widget that shows the cells of a result page in a list. Its view is created at once, and the
 * list gets its adapter with the first result. Subclasses may make the widgets of the list's
 * header and footer parts (items, tags, banners, cards).
 */
public abstract class BaseListWidget2<ROOT extends View, VIEW extends BaseListViewContract, PRESENTER extends BaseListPresenterContract, MODEL extends PageHost>
        extends BaseSrpWidget<ROOT, VIEW, PRESENTER, MODEL, Void> {

    public BaseListWidget2(Activity activity, WidgetContext parent, MODEL model, ViewGroup container, PageViewListener listener) {
        super(activity, parent, model, container, listener);
        ensureView();
        if (getPresenter() instanceof BaseListPresenter) {
            ((BaseListPresenter) getPresenter()).ensureAdapter();
        }
        // The list's parts: its header mods above the cells; its footer mods, the empty/error
        // state and the loading footer below them.
        RecyclerView list = getListView();
        if (list instanceof PartnerRecyclerView) {
            final ViewGroup footer = ((PartnerRecyclerView) list).getFooterFrame();
            createBannerAdapter(createItemData().setContainer(((PartnerRecyclerView) list).getHeaderFrame()));
            createCardAdapter(createItemData().setContainer(footer));
            // The empty/error state fills the list's height below the header: the list is its
            // container; its view goes into the footer frame.
            createItemAdapter(createItemData().setContainer(list).setListener(new PageViewListener() {
                @Override
                public void onAddView(View view) {
                    footer.addView(view);
                }

                @Override
                public void onRemoveView(View view) {
                    footer.removeView(view);
                }
            }));
            createTagAdapter(createItemData().setContainer(footer));
        }
    }

    public ItemAdapter createItemAdapter(ItemData itemData) {
        return null;
    }

    public ItemAdapter createTagAdapter(ItemData itemData) {
        return null;
    }

    public ItemAdapter createBannerAdapter(ItemData itemData) {
        return null;
    }

    public ItemAdapter createCardAdapter(ItemData itemData) {
        return null;
    }

    /** The recycler view of the list. */
    public RecyclerView getListView() {
        return getIView() == null ? null : getIView().getRecyclerView();
    }

    public void addScrollListener(PartnerRecyclerView.ScrollListener listener) {
        RecyclerView list = getListView();
        if (list instanceof PartnerRecyclerView) {
            ((PartnerRecyclerView) list).addScrollListener(listener);
        }
    }

    /**
     * Puts into visibleCells the adapter position of each list row now shown on screen between
     * the window heights top and bottom (both 0: the whole window).
     */
    public void dispatchOffset(int top, int bottom, SparseArray<Boolean> visibleCells) {
        RecyclerView list = getListView();
        if (list == null || !list.isShown()) {
            return;
        }
        int[] location = new int[2];
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && list instanceof PartnerRecyclerView) {
                // The partner list shows its header frame first: cells start after it.
                position -= ((PartnerRecyclerView) list).getHeaderViewsCount();
            }
            if (position < 0 || child.getHeight() <= 0) {
                continue;
            }
            child.getLocationOnScreen(location);
            int childTop = location[1];
            int childBottom = childTop + child.getHeight();
            if ((top == 0 && bottom == 0) || (childBottom > top && childTop < bottom)) {
                visibleCells.put(position, Boolean.TRUE);
            }
        }
    }

    public void onWidgetPause() {
        if (getPresenter() instanceof BaseListPresenter) {
            ((BaseListPresenter) getPresenter()).onPause();
        }
    }

    public void onWidgetResume() {
        if (getPresenter() instanceof BaseListPresenter) {
            ((BaseListPresenter) getPresenter()).onResume();
        }
    }
}
