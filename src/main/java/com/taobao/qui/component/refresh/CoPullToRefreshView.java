/*
 * Wraps PtrFrameLayout with a header and a footer indicator view styled from XML attributes, and
 * forwards the frame's callbacks to the app. ptrHandler turns pull events into calls on
 * refreshHandler, or on refreshListener when no handler is set. enableHeader and enableFooter
 * decide whether a pull may start. ptrUiHandler relays the frame's UI states to the indicator view
 * that matches the current pull direction. Callers pick one of the two callback interfaces, then
 * end each refresh through one of the complete methods, which also set the text shown on the
 * indicator.
 */
package com.taobao.qui.component.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import common.ui.kit.component.refresh.RefreshIndicatorView;
import app.detail.resources.attrs.AppBarStyleables;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CoPullToRefreshView extends PtrFrameLayout {

    /**
     * 底部视图
     */
    public RefreshIndicatorView footerView;

    /**
     * 顶部视图
     */
    public RefreshIndicatorView headerView;

    /**
     * 是否支持顶部下拉刷新
     */
    public boolean enableHeader = true;

    /**
     * 是否支持底部加载更多
     */
    public boolean enableFooter = false;

    /**
     * 下拉刷新回调接口
     */
    public RefreshListener refreshListener;

    /**
     * 下拉刷新回调接口
     */
    public RefreshHandler refreshHandler;

    /**
     * 内部监听动作
     */
    public PtrHandler2 ptrHandler = new PtrDefaultHandler2() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // refreshHandler wins over refreshListener when both are present; with neither set, no
            // app code is told that a refresh began.
            if (refreshHandler != null) {
                refreshHandler.onRefresh();
            } else if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (refreshHandler != null) {
                refreshHandler.onLoadMore();
            } else if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // With a handler, its canRefresh answer replaces the default check from
            // PtrDefaultHandler2 entirely; without one, the default check applies. Either way a
            // false enableHeader blocks the pull.
            if (refreshHandler != null) {
                return enableHeader && refreshHandler.canRefresh();
            }
            return enableHeader && super.checkCanDoRefresh(frame, content, header);
        }

        @Override
        public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
            // Same rule for loading more: canLoadMore replaces the default check, and a false
            // enableFooter blocks it.
            if (refreshHandler != null) {
                return enableFooter && refreshHandler.canLoadMore();
            }
            return enableFooter && super.checkCanDoLoadMore(frame, content, header);
        }
    };

    /**
     * 内部监听动作2
     */
    public PtrUIHandler ptrUiHandler = new PtrUIHandler() {
        // No indicator view is touched on reset; they change only through the callbacks below.
        @Override
        public void onUIReset(PtrFrameLayout frame) {

        }

        // Each callback below goes to the header when isHeader() is true, otherwise to the footer. A null
        // footerView is skipped.
        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            if (frame != null && frame.getPtrIndicator() != null) {
                if (frame.getPtrIndicator().isHeader()) {
                    headerView.onRefreshPrepare();
                } else {
                    if (footerView != null) {
                        footerView.onRefreshPrepare();
                    }
                }
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame, boolean onUISetting) {
            if (frame != null && frame.getPtrIndicator() != null) {
                if (frame.getPtrIndicator().isHeader()) {
                    headerView.onRefreshBegin();
                } else {
                    if (footerView != null) {
                        footerView.onRefreshBegin();
                    }
                }
            }
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            if (frame != null && frame.getPtrIndicator() != null) {
                if (frame.getPtrIndicator().isHeader()) {
                    headerView.onRefreshComplete();
                } else {
                    if (footerView != null) {
                        footerView.onRefreshComplete();
                    }
                }
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (frame != null && frame.getPtrIndicator() != null) {
                if (frame.getPtrIndicator().isHeader()) {
                    headerView.onPositionChange(status, ptrIndicator);
                } else {
                    if (footerView != null) {
                        footerView.onPositionChange(status, ptrIndicator);
                    }
                }
            }
        }
    };

    public CoPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes 6 to 12 style the header and 0 to 5 the footer. The date color (11) and
        // progress size (12) are read once and applied to both views.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppBarStyleables.CoPullToRefreshView);

        //添加header
        headerView = new RefreshIndicatorView(context, this);
        // The header spans the full width and wraps its height. The text and date sizes below are
        // cast from float, so 14.7 px becomes 14, and an absent size or gravity passes -1 through
        // unchanged.
        headerView.setLayoutParams(new PtrFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //Drawable
        headerView.setIndicatorDrawable(ta.getDrawable(6));
        //Text
        headerView.setTextSize((int) ta.getDimension(7, -1));
        //Date
        headerView.setDateTextSize((int) ta.getDimension(10, -1));
        //Gravity
        headerView.setIndicatorGravity(ta.getInteger(9, -1));
        //TextColor
        int textColor = ta.getColor(8, 0);
        // A color of 0, also the value when absent, counts as unset and leaves the view's own
        // color, so a fully transparent 0 cannot be applied this way.
        if (textColor != 0) {
            headerView.setTextColor(textColor);
        }
        int dateTextColor = ta.getColor(11, 0);
        int progressSize = ta.getDimensionPixelSize(12, 0);
        if (dateTextColor != 0) {
            headerView.setDateTextColor(dateTextColor);
        }
        // Only a positive progress size is applied; 0 leaves the view's default.
        if (progressSize > 0) {
            headerView.setProgressSize(progressSize);
        }
        setHeaderView(headerView);

        //添加footer
        enableFooter = ta.getBoolean(0, false);

        footerView = new RefreshIndicatorView(context, this);
        footerView.setLayoutParams(new PtrFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //Drawable
        footerView.setIndicatorDrawable(ta.getDrawable(1));
        //Text
        footerView.setTextSize((int) ta.getDimension(2, -1));
        //Date
        footerView.setDateTextSize((int) ta.getDimension(5, -1));
        //Gravity
        footerView.setIndicatorGravity(ta.getInteger(4, -1));
        //TextColor
        textColor = ta.getColor(3, 0);
        if (textColor != 0) {
            footerView.setTextColor(textColor);
        }
        if (dateTextColor != 0) {
            footerView.setDateTextColor(dateTextColor);
        }
        if (progressSize > 0) {
            footerView.setProgressSize(progressSize);
        }
        // Footer visibility follows the enableFooter attribute here; setEnableFooter later changes
        // the flag and the visibility together.
        footerView.setVisibility(enableFooter ? View.VISIBLE : View.GONE);
        setFooterView(footerView);

        ta.recycle();

        // Set after super(), so these fixed values replace any that the superclass set while it
        // was constructed.
        setLoadingMinTime(300);
        setResistance(2.5f);
        setKeepHeaderWhenRefresh(true);
        setDurationToClose(200);

        //设置监听
        setPtrHandler(ptrHandler);

        addPtrUIHandler(ptrUiHandler);
    }

    /**
     * 设置是否启用顶部
     */
    public void setEnableHeader(boolean enableHeader) {
        // Only the flag changes; the header view stays as it is, and the new value applies the
        // next time checkCanDoRefresh runs.
        this.enableHeader = enableHeader;
    }

    /**
     * 设置是否启用底部加载更多
     */
    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
        if (footerView != null) {
            footerView.setVisibility(enableFooter ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置下拉刷新回调
     */
    public void setOnRefreshListener(RefreshListener listener) {
        // Throws only when a handler is already set. Replacing one listener with another is
        // allowed, and passing null clears it.
        if (refreshHandler != null) {
            throw new RuntimeException("OnRefreshListener and OnRefreshHandler can only be set once.");
        }
        this.refreshListener = listener;
    }

    /**
     * 设置下拉刷新回调
     */
    public void setOnRefreshHandler(RefreshHandler listener) {
        // Mirror of the listener check: throws only when a listener is already set, so one handler
        // may replace another.
        if (this.refreshListener != null) {
            throw new RuntimeException("OnRefreshListener and OnRefreshHandler can only be set once.");
        }
        this.refreshHandler = listener;
    }

    /**
     * 停止下拉刷新，并提示刷新完成
     */
    public void setRefreshComplete(String description) {

        PtrIndicator indicator = getPtrIndicator();
        // Completion text goes to the header or the footer only when both checks pass. refreshComplete() is
        // called in every case.
        if (indicator != null && isRefreshing()) {
            if (indicator.isHeader()) {
                if (headerView != null) {
                    headerView.setCompleteText(description);
                }
            } else {
                if (footerView != null) {
                    footerView.setCompleteText(description);
                }
            }
        }
        refreshComplete();
    }


    /**
     * 停止头部下拉刷新，设置刷新完成
     */
    public void setHeaderRefreshComplete(String description) {
        // Unlike setRefreshComplete, the text goes to the header without checking isRefreshing or
        // the pull direction.
        if (headerView != null) {
            headerView.setCompleteText(description);
        }
        refreshComplete();
    }

    /**
     * 停止底部刷新，需要设置刷新完成
     */
    public void setFooterRefreshComplete(String description) {
        if (footerView != null) {
            footerView.setCompleteText(description);
        }
        refreshComplete();
    }

    /**
     * 设置刷新完成， 并提示刷新时间
     */
    public void setRefreshCompleteWithTimeStr(String timeStr) {
        // Does nothing at all when the indicator is null or no refresh runs, whereas
        // setRefreshComplete still calls refreshComplete. A footer refresh gets null text, so
        // timeStr only ever reaches the header.
        PtrIndicator indicator = getPtrIndicator();
        if (indicator != null && isRefreshing()) {
            if (indicator.isHeader()) {
                setHeaderRefreshComplete(timeStr);
            } else {
                setFooterRefreshComplete(null);
            }
        }
    }


    /**
     * 开始刷新
     */
    public void startRefresh() {
        autoRefresh(true, true);
    }

    /**
     * 下拉刷新回调
     */
    public interface RefreshListener {
        /**
         * 顶部刷新回调
         */
        void onRefresh();

        /**
         * 底部加载更多回调
         */
        void onLoadMore();
    }

    /**
     * Adds canRefresh and canLoadMore, which the frame's checks ask in place of the default ones;
     * set it through setOnRefreshHandler.
     */
    public interface RefreshHandler {
        /**
         * 顶部刷新回调
         */
        void onRefresh();

        /**
         * 底部加载更多回调
         */
        void onLoadMore();

        /**
         * 底部是否可加载更多
         */
        boolean canLoadMore();

        /**
         * 顶部是否可刷新
         */
        boolean canRefresh();
    }
}
