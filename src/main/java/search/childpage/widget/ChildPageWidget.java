/*
 * Widget for one child search-result page. createView reads showSceneLayer to choose between a
 * plain FrameLayout view and a scene-layer panel container. The presenter drives it through the
 * header add and clear calls and renderHeaders. Header data become widgets by one of three routes:
 * business templates and shared templates go through factories fed with the data source's
 * template, and other beans go through the widget registry by bean class. In scene mode, sticky
 * header views go into the panel's content container and scene header views into its background
 * container. Pull gestures on the scroll container are reposted as "childPageWidget" scope events
 * for the presenter.
 */
package search.childpage.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.WidgetTypeChecker;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import search.presenter.factory.FeatureFactories;
import search.presenter.factory.PresenterFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.childpage.model.ChildPageFactory;
import search.childpage.model.ChildPageSections;
import search.childpage.model.ChildPageTransition;
import srp.panel.container.PanelContainer;
import srp.panel.container.PanelMeasure;
import search.srp.list.ListContract;
import search.srp.list.ListWidget;
import com.taobao.android.searchbaseframe.event.PullDownEvent;
import com.taobao.android.searchbaseframe.event.PullMoveEvent;
import com.taobao.android.searchbaseframe.event.PullReleaseEvent;
import com.taobao.android.searchbaseframe.event.PullUpEvent;
import search.srp.scroll.view.ScrollContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChildPageWidget extends BaseSrpWidget<FrameLayout, ChildPageViewContract,
        ChildPagePresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>,
        Void> implements ChildPageWidgetContract {

    /**
     * Set by createListComponent; bindPullingListener works only when it is a ListWidget.
     */
    public ListContract listComponent;

    /**
     * Stays null when the feature factories have no list factory.
     */
    public Widget pinnedHeader;

    public Bundle pageArguments;

    /**
     * The header lists are final and reused: the clear methods empty them, and ChildPageSections
     * receives these same list objects.
     */
    public final List<Widget> foldHeaders = new ArrayList<>();

    public final List<Widget> halfStickyHeaders = new ArrayList<>();

    public final List<Widget> stickyHeaders = new ArrayList<>();

    public final List<Widget> sceneHeaders = new ArrayList<>();

    /**
     * Set in createView; the header methods that cast getIView to PanelContainer rely on it being
     * true only for the scene view.
     */
    public boolean sceneLayer;

    /**
     * Static and non-final, so a replacement applies to every widget created afterwards.
     */
    public static Factory<Void, ? extends ChildPageViewContract> plainViewFactory = ChildPageView.VIEW_FACTORY;

    public static Factory<Void, ? extends ChildPageViewContract> sceneViewFactory = PanelContainer.FACTORY;

    public ChildPageWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup parent, PageViewListener listener) {
        super(activity, context, host, parent, listener);
    }

    @Override
    public void setArguments(Bundle args) {
        pageArguments = args;
    }

    /**
     * The widget binds no data; binding just starts the presenter's search.
     */
    @Override
    public void bindWithData(Void data) {
        getPresenter().startSearch();
    }

    /**
     * Posts a ChildPageFactory marker on the page scope.
     */
    @Override
    public void requestData() {
        postScopeEvent(ChildPageFactory.create(), "childPageWidget");
    }

    /**
     * A null data source is skipped; otherwise it is logged and destroyed.
     */
    @Override
    public void destroyDataSource() {
        SearchDataSource dataSource = getModel().getDataSource();
        if (dataSource != null) {
            SdkLog.info("BaseSrpChildPageWidget", "destroy datasource: " + dataSource);
            dataSource.destroy();
        }
    }

    @Override
    public void onPause() {
    }

    public void addFoldHeader(BaseTypedBean data) {
        addHeader(data, foldHeaders, null);
    }

    /**
     * In scene mode the view goes straight into the panel's content container; otherwise it is
     * left for the receiver of ChildPageSections to place.
     */
    public void addStickyHeader(BaseTypedBean data) {
        if (sceneLayer) {
            LinearLayout stickyContainer = ((PanelContainer) getIView()).getContentContainer();
            addHeader(data, stickyHeaders, stickyContainer);
        } else {
            addHeader(data, stickyHeaders, null);
        }
    }

    public void addHalfStickyHeader(BaseTypedBean data) {
        addHeader(data, halfStickyHeaders, null);
    }

    /**
     * Follows addHeader, but business templates use viewStateFactory, shared templates use
     * eventFactory, and plain beans get a new LinearLayout container. A missing template, factory
     * or widget ends the call quietly. Each added widget sets the presenter's scene range: its own
     * measure if it implements PanelMeasure, else null.
     */
    public void addSceneHeader(BaseTypedBean data) {
        Widget widget;
        if (WidgetTypeChecker.isBusinessTemplate(data)) {
            TemplateBean template = getModel().getDataSource().getTemplate(data.type);
            if (template == null) {
                return;
            }
            Factory factory = ((PresenterFactories) getCore().factories().presenter()).viewStateFactory;
            if (factory == null) {
                return;
            }
            widget = (Widget) factory.create(new DataKey(createItemData(), template));
        } else if (WidgetTypeChecker.isSharedTemplate(data)) {
            TemplateBean template = getModel().getDataSource().getTemplate(data.type);
            if (template == null) {
                return;
            }
            Factory factory = ((PresenterFactories) getCore().factories().presenter()).eventFactory;
            if (factory == null) {
                return;
            }
            widget = (Widget) factory.create(new DataKey(createItemData(), template));
        } else {
            ItemData itemData = createItemData();
            itemData.container = new LinearLayout(activity);
            widget = getCore().widgets().create(data.getClass(), itemData);
        }
        if (widget == null) {
            return;
        }
        ((List) sceneHeaders).add(widget);
        widget.ensureView();
        widget.bindWithData(data);
        if (widget instanceof PanelMeasure) {
            getPresenter().setSceneRange((PanelMeasure)widget);
        } else {
            getPresenter().setSceneRange(null);
        }
        // Inserted at index 0, ahead of the background container's existing children.
        if (sceneLayer) {
            ((PanelContainer) getIView()).getBackgroundContainer().addView((View) widget.getView(), 0);
        }
        getCore().getLog().debug("BaseSrpChildPageWidget", "create sub header widget and bind with data");
    }

    /**
     * Creates the header widget, keeps it in holdList, binds it to data, and attaches its view to
     * parent when one is given. A missing template, factory or widget adds nothing.
     */
    public final void addHeader(BaseTypedBean data, List<Widget> holdList, ViewGroup parent) {
        Widget widget;
        if (WidgetTypeChecker.isBusinessTemplate(data)) {
            TemplateBean template = getModel().getDataSource().getTemplate(data.type);
            if (template == null) {
                return;
            }
            Factory factory = ((PresenterFactories) getCore().factories().presenter()).stateFactory;
            if (factory == null) {
                return;
            }
            widget = (Widget) factory.create(new DataKey(createItemData(), template));
        } else if (WidgetTypeChecker.isSharedTemplate(data)) {
            TemplateBean template = getModel().getDataSource().getTemplate(data.type);
            if (template == null) {
                return;
            }
            Factory factory = getCore().factories().listFactories.headerWeexWidgetFactory;
            if (factory == null) {
                return;
            }
            widget = (Widget) factory.create(new DataKey(createItemData(), template));
        } else {
            // No container: the view is placed by parent below or by the receiver of ChildPageSections.
            widget = getCore().widgets().create(data.getClass(), createItemData());
        }
        if (widget == null) {
            return;
        }
        ((List) holdList).add(widget);
        widget.ensureView();
        widget.bindWithData(data);
        if (parent != null) {
            parent.addView((View) widget.getView());
        }
        getCore().getLog().debug("BaseSrpChildPageWidget", "create sub header widget and bind with data");
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpChildPageWidget";
    }

    /**
     * Same string used as the scope name for all scope events here.
     */
    public String getPageKey() {
        return "childPageWidget";
    }

    /**
     * The source tab and page_name are read before the current data source is switched to this
     * page's own; read afterwards, source and target would match.
     */
    @Override
    public void sendPageTransition() {
        String sourceTab = getModel().getCurrentDatasource().getTab();
        String sourceName = getModel().getCurrentDatasource().getParamValue("page_name");
        ((PageHost) getModel()).setCurrentDatasource(getModel().getDataSource());

        postEvent(ChildPageTransition.of(
            sourceTab, sourceName,
            getModel().getDataSource().getTab(),
            getModel().getDataSource().getParamValue("page_name")
        ));
    }

    /**
     * Needs a ListWidget list component and a view. The pulling view is the root when it is a
     * ScrollContainer, else the panel's scroll view in scene mode; in any other case nothing is
     * bound. Each pull callback is reposted unchanged as a "childPageWidget" scope event.
     */
    public void bindPullingListener() {
        if (listComponent == null || getView() == null) {
            return;
        }
        if (!(listComponent instanceof ListWidget)) {
            return;
        }
        ScrollContainer pullingView = null;
        if (getView() instanceof ScrollContainer) {
            pullingView = ((ScrollContainer)getView());
        } else if (sceneLayer) {
            pullingView = ((PanelContainer) getIView()).getScrollView();
        }
        if (pullingView == null) {
            return;
        }

        pullingView.setScrollTarget(((ListWidget)listComponent).getScrollTarget());

        pullingView.setPullingListener(new ScrollContainer.PullingListener() {
            @Override
            public void onPullDown(String state) {
                postScopeEvent(PullDownEvent.create(state), "childPageWidget");
            }

            @Override
            public void onPullUp(String state) {
                postScopeEvent(PullUpEvent.create(state), "childPageWidget");
            }

            @Override
            public void onPullMove(float state) {
                postScopeEvent(PullMoveEvent.create(state), "childPageWidget");
            }

            @Override
            public void onPullRelease(String state) {
                postScopeEvent(PullReleaseEvent.create(state), "childPageWidget");
            }
        });
    }

    /**
     * Returns null and leaves pinnedHeader unset when no list factory is registered.
     */
    public Widget createPinnedHeader() {
        Factory factory = ((FeatureFactories) getCore().factories().feature()).listFactory;
        if (factory == null) {
            return null;
        }
        pinnedHeader = (Widget) factory.create(createItemData());
        return pinnedHeader;
    }

    /**
     * The list's views are added through onAddView into getListContainer: the inner container in
     * scene mode, the root otherwise. Removing the list from the page throws.
     */
    public ListContract createListComponent() {
        ItemData itemData = createItemData();
        itemData.setContainer(getView());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                throw new IllegalStateException("can't remove list from page");
            }

            @Override
            public void onAddView(View view) {
                getListContainer().addView(view);
            }
        });
        listComponent = ((FeatureFactories) getCore().factories().feature()).tertiaryFactory.create(itemData);
        return listComponent;
    }

    public ViewGroup getListContainer() {
        if (sceneLayer) {
            return ((PanelContainer) getIView()).getInnerContainer();
        } else {
            return getView();
        }
    }

    /**
     * In scene mode the sticky headers already sit in the content container, so an empty list is
     * posted in their place.
     */
    @Override
    public void renderHeaders() {
        if (sceneLayer) {
            postEvent(ChildPageSections.of(foldHeaders, halfStickyHeaders, Collections.emptyList(), sceneHeaders));
        } else {
            postEvent(ChildPageSections.of(foldHeaders, halfStickyHeaders, stickyHeaders, sceneHeaders));
        }
    }

    public void clearFoldHeaders() {
        for (Widget header : foldHeaders) {
            header.destroy();
        }
        foldHeaders.clear();
    }

    /**
     * Destroys each sticky header and, in scene mode, empties the content container that
     * addStickyHeader filled.
     */
    public void clearStickyHeaders() {
        for (Widget header : stickyHeaders) {
            header.destroy();
        }
        stickyHeaders.clear();
        if (sceneLayer) {
            ((PanelContainer) getIView()).getContentContainer().removeAllViews();
        }
    }

    public void clearHalfStickyHeaders() {
        for (Widget header : halfStickyHeaders) {
            header.destroy();
        }
        halfStickyHeaders.clear();
    }

    /**
     * In scene mode this also empties the panel's background container that addSceneHeader filled.
     */
    public void clearSceneHeaders() {
        // A scene header may have put its view outside this page (the filter panel goes into the
        // page's root): it is taken out with it.
        for (Widget header : sceneHeaders) {
            header.destroyAndRemove();
        }
        sceneHeaders.clear();
        if (sceneLayer) {
            ((PanelContainer) getIView()).getBackgroundContainer().removeAllViews();
        }
    }

    /**
     * Built by the feature factories' secondaryFactory with a null argument.
     */
    @Override
    public ChildPagePresenterContract createPresenter() {
        return ((FeatureFactories) getCore().factories().feature()).secondaryFactory.create(null);
    }

    /**
     * Same rule as the presenter's init: only a Boolean true under showSceneLayer picks the scene
     * view.
     */
    @Override
    public ChildPageViewContract createView() {
        Object val = getModel().getPageConfig().get("showSceneLayer");
        sceneLayer = val instanceof Boolean && (boolean)val;
        if (sceneLayer) {
            return sceneViewFactory.create(null);
        }
        return plainViewFactory.create(null);
    }
}
