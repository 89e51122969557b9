/*
 * Controller for the paged search result screen, tying a presenter and a view made by the
 * XslComponent's page factories to the page host's data source. It builds child widgets into the
 * view's top and tab containers from typed beans, choosing a template factory or a widget factory
 * by bean type. It also builds one child page widget per page frame. Search events fan out to
 * registered event listeners and layout offsets to registered page listeners, while named scroll
 * targets become view or move calls. Many other methods simply forward to the view or the
 * presenter.
 */
package search.result.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.WidgetTypeChecker;
import com.taobao.android.searchbaseframe.event.SearchEventListener;
import com.taobao.android.searchbaseframe.factory.Factory;
import app.search.frame.core.loading.PageLoadingController;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageLayoutHelper;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.xsl.XslComponent;
import search.childpage.params.Offset;
import search.childpage.params.Position;
import search.childpage.ui.ChildPageWidget;
import search.childpage.ui.ChildPageWidgetApi;
import app.ui.sticky.XslPageLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPageWidget extends BaseSrpWidget<FrameLayout, SearchPageContainer, SearchPageCallback, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void>
        implements Widget, SearchEventListener {
    /**
     * Receivers of notifyLayoutChanged, called in the order they were added; duplicates are not
     * filtered, so a listener added twice is called twice.
     */
    public ArrayList<XslPageLayout.OffsetListener> pageListeners = new ArrayList<>();
    /**
     * Receivers of every onEvent call, in insertion order.
     */
    public ArrayList<SearchEventListener> eventListeners = new ArrayList<>();
    /**
     * Holds only widgets that createComponent actually built, since null results are never stored;
     * the same holds for tabComponents.
     */
    public final List<Widget> topComponents = new ArrayList<>();
    public final List<Widget> tabComponents = new ArrayList<>();
    /**
     * Set by createLoadingController and null until then.
     */
    public PageLoadingController loadingController;

    public SearchPageWidget(Activity act, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> dataHost, ViewGroup parent, PageViewListener listener) {
        super(act, context, dataHost, parent, listener);
    }

    public void setTopTransHeight(int px) {
        getView().setTransHeight(px);
    }

    public void selectPage(int pos, boolean smoothScroll) {
        // Routed through the presenter rather than straight to the view.
        getPresenter().setCurrent(pos, smoothScroll);
    }

    @Override
    public void onEvent(ItemAdapter consumer, String event, Object target, String argType, String args) {
        // Each listener gets the same arguments; an exception thrown by one stops the rest from
        // being called.
        for (SearchEventListener listener : eventListeners) {
            listener.onEvent(consumer, event, target, argType, args);
        }
    }

    @Override
    public String getPageName() {
        return "udrRsltPg";
    }

    @Override
    public String getWidgetName() {
        return "BaseXslPageWidget";
    }

    public void addPageListener(XslPageLayout.OffsetListener listener) {
        pageListeners.add(listener);
    }

    public void addEventListener(SearchEventListener listener) {
        eventListeners.add(listener);
    }

    public Widget addTabComponent(BaseTypedBean typedBean) {
        Widget widget = createComponent(typedBean, getView().getTabContainer());
        if (widget != null) tabComponents.add(widget);
        return widget;
    }

    public Widget addTopComponent(BaseTypedBean typedBean) {
        Widget widget = createComponent(typedBean, getView().getTopContainer());
        if (widget != null) topComponents.add(widget);
        return widget;
    }

    /**
     * Returns null when the bean needs a template the data source lacks, when the chosen factory
     * is missing, or when the factory yields nothing; otherwise the returned widget is already
     * bound.
     */
    public final Widget createComponent(BaseTypedBean typedBean, final ViewGroup parent) {
        ItemData itemData = createItemData();
        itemData.container = parent;
        // The child adds and removes its views through this listener, so they land in the given
        // top or tab container.
        itemData.listener = new PageViewListener() {
            @Override
            public void removeView(View childView) {
                parent.removeView(childView);
            }

            @Override
            public void addView(View childView) {
                parent.addView(childView);
            }
        };
        Widget component;
        // The two template kinds differ only in factory: new ones use the XslComponent's custom
        // factory and legacy ones the list factory, and both look up the template by the bean's
        // type.
        if (WidgetTypeChecker.isNewTemplate(typedBean)) {
            TemplateBean templateBean = getPageHost().getDataSource().getTemplate(typedBean.type);
            if (templateBean == null) {
                return null;
            }
            Factory factory = ((XslComponent) getWidgetContext().getComponents().getXslComponent()).getCustomFactories().factory;
            if (factory == null) {
                return null;
            }
            component = (Widget) factory.create(new DataKey(itemData, templateBean));
        } else if (WidgetTypeChecker.isLegacyTemplate(typedBean)) {
            TemplateBean templateBean = getPageHost().getDataSource().getTemplate(typedBean.type);
            if (templateBean == null) {
                return null;
            }
            Factory factory = getWidgetContext().getComponents().listFactories.factory;
            if (factory == null) {
                return null;
            }
            component = (Widget) factory.create(new DataKey(itemData, templateBean));
        } else {
            // Any other bean is built by the widget factory registered for the bean's class.
            component = getWidgetContext().getWidgetFactories().create(typedBean.getClass(), itemData);
        }
        if (component == null) {
            return null;
        }
        // The widget's view is created first, then the bean is bound, and onBound is called last.
        component.ensureView();
        component.bindWithData(typedBean);
        component.onBound();
        return component;
    }

    public ChildPageWidgetApi createPageWidget(boolean isParentChild, int position) {
        ItemData itemData = createItemData();
        // getPageLayout reads the view's pages list, so setPageCount must already have made a
        // frame for this position.
        itemData.container = getView().getPageLayout(position);
        itemData.listener = new PageLayoutHelper();
        if (isParentChild) {
            // Only parent-child pages get a key, built from the position as text: position 2 gives
            // a key created from "2".
            itemData.key = getPageHost().getKeyFactory().create(String.valueOf(position));
        }
        return ((XslComponent) getWidgetContext().getComponents().getXslComponent()).getChildPageFactories().factory.create(itemData);
    }

    public PageLoadingController createLoadingController() {
        // Loading views can only be added, appended to the root frame above the page layout; any
        // attempt to remove one throws IllegalStateException.
        loadingController = new PageLoadingController(getContext(), this, null, new PageViewListener() {
            @Override
            public void removeView(View childView) {
                throw new IllegalStateException("can't remove");
            }

            @Override
            public void addView(View childView) {
                getView().addHeaderView(childView);
            }
        });
        return loadingController;
    }

    /**
     * The presenter and the view both come from the XslComponent's page factories, each created
     * with a null argument.
     */
    @Override
    public SearchPageCallback createPresenter() {
        return ((XslComponent) getWidgetContext().getComponents().getXslComponent()).getPageFactories().presenterFactory.create(null);
    }

    @Override
    public SearchPageContainer createView() {
        return ((XslComponent) getWidgetContext().getComponents().getXslComponent()).getPageFactories().viewFactory.create(null);
    }

    public ChildPageWidget getPageItem(int position) {
        return getPresenter().getItemWidget(position);
    }

    /**
     * showListPage and showListHeaderPage both call showTop and then move; they differ only in
     * target, Position here and Offset in the other.
     */
    public final void showListPage(int position) {
        getView().showTop();
        moveTo(Position.of(position));
    }

    public final void showListHeaderPage(int position) {
        getView().showTop();
        moveTo(Offset.of(position));
    }

    public boolean isPageSelected(int position) {
        return getPresenter().isPageEnabled(position);
    }

    public boolean isListVisible() {
        return getPresenter().isListEmpty();
    }

    public boolean isTopShown() {
        return getView().isTabDragLocked();
    }

    public boolean isTopVisible() {
        return getView().isTopVisible();
    }

    // Scrolls to the named area: "top", "fold", "listHeader" or "list".
    public void scrollTo(String pos, int position) {
        // TextUtils.isEmpty covers both a null and an empty name.
        if (TextUtils.isEmpty(pos)) {
            return;
        }
        // Any other name matches no case and does nothing; "top" calls hideTop and "fold" calls
        // showTop.
        switch (pos) {
            case "top":
                getView().hideTop();
                break;
            case "fold":
                getView().showTop();
                break;
            case "listHeader":
                showListHeaderPage(position);
                break;
            case "list":
                showListPage(position);
                break;
        }

    }

    public void notifyLayoutChanged(int topHeight, int floatY, int statusMin, int statusMax, int bottomHeight,
                                    int totalHeight, int dockedNum, int totalNum, int galleryMin, int galleryMax) {
        // Relays to each registered listener in insertion order with the arguments unchanged.
        for (XslPageLayout.OffsetListener listener : pageListeners) {
            listener.onOffsetsChanged(topHeight, floatY, statusMin, statusMax, bottomHeight, totalHeight, dockedNum, totalNum, galleryMin, galleryMax);
        }
    }

    public void notifyTabComponents() {
        // Asks each built tab widget to refresh; the top widgets have their own method below.
        for (Widget topComponent : tabComponents) {
            topComponent.notifyChanged();
        }
    }

    public void notifyTopComponents() {
        for (Widget topComponent : topComponents) {
            topComponent.notifyChanged();
        }
    }

    public void setPageParam(String key, String val) {
        // The key and value are passed to the presenter unchanged.
        getPresenter().setPageParam(key, val);
    }

    public void setHeaderBgAnimation(boolean enabled) {
        getView().setHeaderBgAnimation(enabled);
    }

    public void setDragLocked(boolean locked) {
        getView().setDragLocked(locked);
    }
}
