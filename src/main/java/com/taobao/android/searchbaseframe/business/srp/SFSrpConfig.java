package com.taobao.android.searchbaseframe.business.srp;

import com.taobao.android.searchbaseframe.util.ViewStyler;
import android.graphics.Color;

import androidx.annotation.Keep;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.list.BaseListView;
import search.presenter.factory.ControllerFactories;
import search.presenter.factory.FeatureFactories;
import search.presenter.factory.PresenterFactories;
import search.presenter.factory.ViewFactories;

import srp.error.lite.ErrorView;
import search.srp.footer.FooterView;
import search.srp.footer.alt.AltFooterView;
import search.srp.list.ListViewImpl;
import srp.list.adapter.SrpListAdapterContext;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import search.srp.list.ListCreator;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.parse.TypedBeanParser;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.factory.Factory;

import java.io.Serializable;

/**
 * Installs the search-result-page defaults into a CoreContext. Kept from shrinking so install
 * stays reachable.
 */
@Keep
public class SFSrpConfig implements Serializable {

    public final CoreContext mCore;

    /**
     * Order matters. The factory sets must be installed before the provider setters below, because
     * those setters cast mCore.factories() view and presenter to the concrete types installed
     * here. A different factory type there would throw ClassCastException.
     */
    public SFSrpConfig(CoreContext core) {
        mCore = core;
        ListLayoutConfig layoutConfig = new ListLayoutConfig();
        mCore.configs().setListLayoutConfig(layoutConfig);

        DataSourceConfig dataSourceConfig = new DataSourceConfig();
        mCore.configs().setDataSourceConfig(dataSourceConfig);

        mCore.configs().setPageStyleConfig(new PageStyleConfig());

        mCore.configs().setWidgetProviderConfig(new WidgetProviderConfig());

        mCore.factories().setView(new ViewFactories());

        mCore.factories().setFeature(new FeatureFactories());
        mCore.factories().setPresenter(new PresenterFactories());

        mCore.factories().setController(new ControllerFactories());

        // Setter names do not match their target slots. setErrorProvider fills cardRenderFactory,
        // setLoadingProvider fills cardSourceFactory, and setPlaceholderProvider fills
        // cardEventFactory. The default provider fills loading, placeholder, section and header.
        Factory errorProvider = mCore.factories().listFactories.errorProvider;
        Factory defaultProvider = mCore.factories().listFactories.defaultProvider;
        layoutConfig.setErrorProvider(errorProvider);
        layoutConfig.setLoadingProvider(defaultProvider);
        layoutConfig.setPlaceholderProvider(defaultProvider);

        dataSourceConfig.setSectionRenderer(defaultProvider);
        dataSourceConfig.setHeaderRenderer(defaultProvider);
        // Ends up in the presenter factories' eventFactory.
        dataSourceConfig.setFooterRenderer(mCore.factories().listFactories.footerProvider);

    }

    @Keep
    public static void install(CoreContext core) {
        // The instance is not kept. Its effect is the registrations on core, plus the inner config
        // objects that still reference it.
        new SFSrpConfig(core);
    }

    /**
     * Inner classes reach mCore through the enclosing instance. Each factory setter writes into
     * the installed factories at call time, so the last call wins.
     */
    public class PageStyleConfig {

        public int paddingTop = 0;
        public int paddingBottom = 0;
        /** Padding and background of the page's coordinator layout; null leaves it as inflated. */
        public ViewStyler.ViewStyle pageStyle;

        public PageStyleConfig() {
            Color.parseColor("#f2f2f2");
        }

        /**
         * Writes the controller factories' pagerEventFactory. It needs ControllerFactories to be
         * the installed controller type.
         */
        public void setTopRenderer(Factory<Void, ? extends ErrorView> topRenderer) {
            ControllerFactories controllerFactories = (ControllerFactories) mCore.factories().controller();
            controllerFactories.pagerEventFactory = topRenderer;
        }

        /**
         * Writes pagerStateFactory on the same controller factories.
         */
        public void setBottomRenderer(Factory<Void, ? extends AltFooterView> bottomRenderer) {
            ControllerFactories controllerFactories = (ControllerFactories) mCore.factories().controller();
            controllerFactories.pagerStateFactory = bottomRenderer;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }
    }

    /**
     * Plain fields are only stored here. The Factory setters write straight into the installed
     * ViewFactories.
     */
    public class ListLayoutConfig {
        public int spanCount = 0;
        public int pageCount = 10;
        public int preloadCount = 6;
        public int layoutType = ListViewImpl.defaultBlankHeight;
        public float scale = 1.0F;
        public int backgroundColor = 0;
        public BaseListView.StyleProvider itemDecoration = new BaseListView.DefaultStyleProvider();


        public ListLayoutConfig() {

        }

        public void setDecoration(BaseListView.StyleProvider decoration) {
            this.itemDecoration = decoration;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setGridRenderer(Factory<Void, ? extends srp.error.full.ErrorView> gridRenderer) {
            ViewFactories viewFactories = (ViewFactories) mCore.factories().view();
            viewFactories.cardHolderFactory = gridRenderer;
        }

        public void setFooterProvider(Factory<Void, ? extends FooterView> footerProvider) {
            ViewFactories viewFactories = (ViewFactories) mCore.factories().view();
            viewFactories.cardStateFactory = footerProvider;
        }

        public void setPlaceholderProvider(Factory<DataKey, ? extends Widget> placeholderProvider) {
            ViewFactories viewFactories = (ViewFactories) mCore.factories().view();
            viewFactories.cardEventFactory = placeholderProvider;
        }

        public void setLoadingProvider(Factory<DataKey, ? extends Widget> loadingProvider) {
            ViewFactories viewFactories = (ViewFactories) mCore.factories().view();
            viewFactories.cardSourceFactory = loadingProvider;
        }

        public void setErrorProvider(Factory<SrpListAdapterContext, ? extends EventDispatcher> errorProvider) {
            ViewFactories viewFactories = (ViewFactories) mCore.factories().view();
            viewFactories.cardRenderFactory = errorProvider;
        }

        /** Padding and background of the list's container; null leaves it as inflated. */
        public ViewStyler.ViewStyle listStyle;
    }

    /**
     * The count fields start at 0. The Factory setters write into the installed
     * PresenterFactories.
     */
    public class DataSourceConfig {
        public boolean enabled = true;
        public int columnCount = 0;
        public int itemCount = 0;
        public int headerCount = 0;
        public int footerCount = 0;
        public int sectionCount = 0;
        public int pageSize = 0;
        public int loadThreshold = 0;
        /** The header's app bar: whether it snaps, its elevation, and the styles of its parts (null: as inflated). */
        public boolean autoSnap = true;
        public float elevation = 0f;
        public ViewStyler.ViewStyle searchBarStyle;
        public ViewStyler.ViewStyle foldStyle;
        public ViewStyler.ViewStyle halfStickyStyle;
        public ViewStyler.ViewStyle stickyStyle;
        public ViewStyler.ViewStyle loadingStyle;
        public ViewStyler.ViewStyle appBarStyle;

        public DataSourceConfig() {

        }

        public void registerDataSource(TypedBeanParser<? extends BaseTypedBean, ? extends BaseSearchResult> dataSource,
                                       Factory<ItemData, ? extends Widget> widgetFactory) {
            // The widget factory is keyed by the parser's bean class, so a parsed module finds its
            // widget by the class of its bean.
            mCore.dataSources().register(dataSource);
            mCore.widgets().register(dataSource.getBeanClass(), widgetFactory);
        }

        public void setLoadThreshold(int loadThreshold) {
            this.loadThreshold = loadThreshold;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }


        public void setSectionRenderer(Factory<DataKey, ? extends Widget> sectionRenderer) {
            PresenterFactories f = (PresenterFactories) mCore.factories().presenter();
            f.stateFactory = sectionRenderer;
        }

        public void setFooterRenderer(Factory<DataKey, ? extends Object> footerRenderer) {
            PresenterFactories f = (PresenterFactories) mCore.factories().presenter();
            f.eventFactory = footerRenderer;
        }

        public void setHeaderRenderer(Factory<DataKey, ? extends Widget> headerRenderer) {
            PresenterFactories f = (PresenterFactories) mCore.factories().presenter();
            f.viewStateFactory = headerRenderer;
        }

        /**
         * Writes the presenter factories' sourceFactory.
         */
        public void setItemProvider(Factory<ItemData, ? extends Widget> itemProvider) {
            PresenterFactories f = (PresenterFactories) mCore.factories().presenter();
            f.sourceFactory = itemProvider;
        }

        /**
         * Writes the presenter factories' defaultHeaderFactory.
         */
        public void setEmptyRenderer(Factory<Void, ? extends ListCreator> emptyRenderer) {
            PresenterFactories f = (PresenterFactories) mCore.factories().presenter();
            f.defaultHeaderFactory = emptyRenderer;
        }
    }

    public class WidgetProviderConfig {

        public WidgetProviderConfig() {
        }

        /**
         * Writes listFactory on the installed FeatureFactories. It needs that type to have been
         * installed first.
         */
        public void setWidgetProvider(Factory<ItemData, ? extends Widget> widgetProvider) {
            FeatureFactories factories = (FeatureFactories) mCore.factories().feature();
            factories.listFactory = widgetProvider;
        }
    }

}
