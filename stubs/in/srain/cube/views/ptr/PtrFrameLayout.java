// Stand-in for the pull-to-refresh frame of the load-more variant of the open-source
// "ultra-ptr" library (in.srain.cube.views.ptr) that the UI kit's CoPullToRefreshView extends;
// Maven serves only the release without a footer. A vertical frame: header view, the content (its
// XML children), footer view. No drag handling: a refresh or load-more is started by
// autoRefresh(atOnce, header), asks the handler whether it may run, tells the UI handlers
// (prepare, begin) and the handler (onRefreshBegin / onLoadMoreBegin); refreshComplete() ends it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends LinearLayout {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private View headerView;
    private View footerView;
    private PtrHandler handler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private byte status = PTR_STATUS_INIT;
    private int loadingMinTime;
    private float resistance;
    private boolean keepHeaderWhenRefresh;
    private int durationToClose;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (footerView != null) {
            removeView(footerView);
            addView(footerView);
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0);
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer);
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    /** The content: the first child that is neither header nor footer. */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler uiHandler) {
        if (!uiHandlers.contains(uiHandler)) {
            uiHandlers.add(uiHandler);
        }
    }

    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public PtrIndicator getPtrIndicator() {
        return indicator;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /** Starts a refresh (header) or a load-more (footer), when the handler allows it and none runs. */
    public void autoRefresh(boolean atOnce, boolean header) {
        if (status == PTR_STATUS_LOADING || handler == null) {
            return;
        }
        View content = getContentView();
        boolean allowed = header ? handler.checkCanDoRefresh(this, content, headerView)
                : handler instanceof PtrHandler2 && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footerView);
        if (!allowed) {
            return;
        }
        indicator.setHeader(header);
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshPrepare(this);
        }
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshBegin(this, atOnce);
        }
        if (header) {
            handler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) handler).onLoadMoreBegin(this);
        }
    }

    /** Ends the running refresh or load-more: the UI handlers hear it is complete, then reset. */
    public final void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshComplete(this);
        }
        status = PTR_STATUS_INIT;
        for (PtrUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIReset(this);
        }
    }
}
