/*
 * Rebuilds the list header's child widgets from the mods that the total search result's layout
 * names in listHeaders. It reports each child's on-screen visibility to children that implement
 * VisibilityAware. The RcmdPageLockHeader search param can lock the page so that, once loaded, the
 * header is neither reloaded nor cleared. Visibility is checked 300 ms after each load and, if the
 * parent widget context is a list widget, on every scroll; only changes are forwarded.
 */
package app.search.header;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import androidx.core.view.ViewCompat;
import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.RefreshEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.widget.VisibilityAware;

public class HeaderPresenter extends BasePresenter2<HeaderViewContract, HeaderWidget>
        implements HeaderPresenterContract {
    /**
     * Set only in init from the search param; when true, new-search visibility events no longer
     * clear the header and a loaded header is not reloaded.
     */
    public boolean pageLocked = false;
    /**
     * Never reset, so with pageLocked only the first load that passes the result checks runs.
     */
    public boolean headerLoaded = false;

    /**
     * Scratch rect reused for every child on each check.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Last reported state per child index; it is replaced by an all-false array only when the
     * child count differs, so states carry over a reload that keeps the same count.
     */
    public boolean[] childVisibility = new boolean[0];

    @Override
    public void init() {
        getWidget().ensureView();

        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageData = getWidget().getModel();
        pageData.getDataSource().subscribe(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        // Only a Boolean value changes pageLocked; a missing or non-Boolean param leaves it false.
        Object o = getWidget().getModel().getSearchContext().getParam("RcmdPageLockHeader");
        if (o instanceof Boolean) {
            pageLocked = (Boolean) o;
        }

        // Deferred through the view's message queue, so the parent is inspected after init
        // returns.
        getIView().getView().post(new Runnable() {
            @Override
            public void run() {
                WidgetContext parent = getWidget().getWidgetContext();
                // Only a list widget parent gets the scroll listener; otherwise visibility is
                // checked only after a load.
                if (parent instanceof BaseListWidget2) {
                    // 父Widget为列表时，滚动后检查子View可见性
                    ((BaseListWidget2) parent).addScrollListener(
                            new PartnerRecyclerView.ScrollListener() {
                                @Override
                                public void onScrolled() {
                                    // Errors are logged rather than thrown out of the scroll
                                    // callback.
                                    try {
                                        checkChildVisibility(HeaderPresenter.this);
                                    } catch (Exception e) {
                                        getCore().getLog().error(
                                                "BaseRcmdListHeaderPresenter", "onScrolled",
                                                e);
                                    }
                                }

                                @Override
                                public void onScrollStopped() {

                                }

                                public void o() {

                                }

                                public void z() {

                                }

                                @Override
                                public void onScrollStarted() {

                                }

                                public void onScrollBy(int position) {
                                }

                                public void c0(int position) {

                                }
                            }
                    );
                }
            }
        });
    }

    public static void checkChildVisibility(HeaderPresenter presenter) {
        presenter.updateChildVisibility();
    }

    public final void updateChildVisibility() {
        // Sized first so the index guard in updateVisibility passes for each child in this loop.
        ensureVisibilityCapacity(getWidget().children.size());

        for (int i = 0; i < getWidget().children.size(); i++) {
            View childView = (View) getWidget().children.get(i).getView();
            if (childView == null) {
                // A child with no view counts as hidden.
                updateVisibility(i, false);
            } else {
                final boolean isAttachedToWindow = ViewCompat.isAttachedToWindow(childView);
                visibleRect.setEmpty();
                childView.getLocalVisibleRect(visibleRect);

                // Visible needs the local visible rect's top to be at least 0 and the flag from
                // ViewCompat.W to be true.
                final boolean imgVisible = visibleRect.top >= 0 && isAttachedToWindow;
                updateVisibility(i, imgVisible);
            }
        }

    }

    public final void ensureVisibilityCapacity(int count) {
        // A new array drops every stored state; e.g. going from 2 to 3 children gives three false
        // entries, so children seen as visible fire onVisible on the next check.
        if (childVisibility.length != count) {
            childVisibility = new boolean[count];
        }
    }

    /**
     * 事件要求清空且页面未锁定时，清除头部组件。
     */
    public void onEventMainThread(PageVisibilityEvent e) {
        if (!e.isNewSearch()) {
            return;
        }

        // A locked page keeps its header across new searches.
        if (pageLocked) {
            return;
        }

        getWidget().clearChildren();
    }

    public void onEventMainThread(SearchResultEvent event) {
        // A result that is not a new search leaves the header unchanged.
        loadHeaderMods(event.isNewSearch());
    }

    public void onEventMainThread(ListUpdateEvent e) {
        // List updates and refreshes always force a reload, still subject to the lock.
        loadHeaderMods(true);
    }

    public void onEventMainThread(RefreshEvent e) {
        loadHeaderMods(true);
    }

    /**
     * 清空容器的子Widget。
     * 从<b>全量</b>搜索结果中按主题的listHeaders取出Mod，为其创建Widget。
     */
    public final void loadHeaderMods(boolean forceLoad) {
        if (!forceLoad) {
            return;
        }

        // Example: with the lock on, a refresh after the first successful load changes nothing,
        // and no visibility check is scheduled either.
        if (pageLocked && headerLoaded) {
            // 页面锁定且已加载过时，不再重新加载。
            return;
        }

        // Clears before checking the result, so a null or failed result leaves the header empty
        // and headerLoaded unchanged.
        getWidget().clearChildren();
        BaseSearchResult result = getWidget().getModel().getDataSource().getTotalSearchResult();
        if (result == null) {
            getCore().getLog().error("BaseRcmdListHeaderPresenter", "result is null when search finished");
            return;
        } else if (result.isFailed()) {
            return;
        }
        // Children follow the order of listHeaders; blank names and names with no mod are logged
        // and skipped.
        java.util.List<String> headers = result.getLayoutInfo().listHeaders;
        for (String header : headers) {
            if (TextUtils.isEmpty(header)) {
                getCore().getLog().error("BaseRcmdListHeaderPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean headerBean = result.getMod(header);
            if (headerBean == null) {
                getCore().getLog().warn("BaseRcmdListHeaderPresenter", "no mod for : " + header);
                continue;
            }
            getWidget().addMod(headerBean);
        }

        // Set once the result has passed its checks, even if no mod produced a child.
        headerLoaded = true;

        // 延迟300ms检查子View可见性。
        getIView().getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkChildVisibility(HeaderPresenter.this);
                } catch (Exception e) {
                    getCore().getLog().error(
                            "BaseRcmdListHeaderPresenter", "checkChildViewVisible", e);
                }
            }
        }, 300);
    }

    public final void setChildVisible(int index, boolean visible) {
        if (index >= getWidget().children.size()) {
            return;
        }

        Widget widget = getWidget().children.get(index);
        // Children that are not VisibilityAware get no callback.
        if (widget instanceof VisibilityAware) {
            if (visible) {
                ((VisibilityAware) widget).onVisible();
            } else {
                ((VisibilityAware) widget).onInvisible();
            }
        }
    }

    public final void updateVisibility(int index, boolean visible) {
        if (index >= childVisibility.length) {
            return;
        }
        // Only changes pass through: a child seen as visible on two checks in a row gets onVisible
        // once.
        if (childVisibility[index] == visible) {
            return;
        }

        childVisibility[index] = visible;
        setChildVisible(index, visible);
    }

}
