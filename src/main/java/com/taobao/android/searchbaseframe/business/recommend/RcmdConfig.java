/*
 * Holds recommend-list settings for one CoreContext and wires view and presenter factories into
 * it. Construction registers the instance with the core's configs, installs a fresh ModelFactories
 * as the core's model factories, and fills three of its slots from the core's list factories. Each
 * factory setter then overwrites one field of that model object, so it works only while
 * core.factories().model() still returns a ModelFactories. The public fields are tunables that can
 * be reassigned after construction.
 */
package com.taobao.android.searchbaseframe.business.recommend;

import androidx.annotation.Keep;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.list.BaseListView;
import recommend.base.ModelFactories;
import search.srp.error.ErrorPresenterContract;
import search.srp.error.ErrorView;
import search.srp.rcmd.list.RcmdListPresenterContract;
import search.srp.rcmd.list.RcmdListViewContract;
import app.srp.footer.FooterPresenterApi;
import app.srp.footer.FooterViewApi;
import app.search.frame.core.srp.recommend.widget.WidgetEventHub;
import srp.list.adapter.SrpListAdapterContext;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.parse.TypedBeanParser;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.Widget;

import java.io.Serializable;

@Keep
public class RcmdConfig implements Serializable {
    /**
     * The constructor hands the new instance to the core's configs, so the result is not kept
     * here.
     */
    public static @Keep void install(CoreContext core) {
        new RcmdConfig(core);
    }

    public CoreContext mCore;

    public RcmdConfig(CoreContext core) {
        mCore = core;
        // Register this config and install the default recommend factories
        mCore.configs().setRcmdConfig(this);
        // This must come before the setter calls below, because each of them casts model() to
        // ModelFactories and writes into it.
        mCore.factories().setModel(new ModelFactories());

        setListWeexCellViewHolder(mCore.factories().listFactories.cellViewHolderFactory);
        setListHeaderWeexWidget(mCore.factories().listFactories.headerWeexWidgetFactory);
        setListFooterWeexWidget(mCore.factories().listFactories.headerWeexWidgetFactory);
    }

    /**
     * Like the other factory setters, this stores the factory in a field of the ModelFactories the
     * constructor installed; if a different model object has since been set on the core, the cast
     * throws ClassCastException.
     */
    public void setErrorView(Factory<Void, ? extends ErrorView>  factory) {
        ((ModelFactories)mCore.factories().model()).listHeaderFactory = factory;
    }

    public void setErrorPresenter(Factory<Void, ? extends ErrorPresenterContract>  factory) {
        ((ModelFactories)mCore.factories().model()).headerViewFactory = factory;
    }

    public void setLoadingView(Factory<Void, ? extends FooterViewApi>  factory) {
        ((ModelFactories)mCore.factories().model()).cardBuilder = factory;
    }

    public void setLoadingPresenter(Factory<Void, ? extends FooterPresenterApi>  factory) {
        ((ModelFactories)mCore.factories().model()).cardViewFactory = factory;
    }

    public void setListView(Factory<Void, ? extends RcmdListViewContract> factory) {
        ((ModelFactories)mCore.factories().model()).sectionHolderViewFactory = factory;
    }

    public void setListPresenter(Factory<Void, ? extends RcmdListPresenterContract> factory) {
        ((ModelFactories)mCore.factories().model()).sectionViewFactory = factory;
    }

    public void setTabView(Factory<Void, ? extends WidgetEventHub> factory) {
        ((ModelFactories)mCore.factories().model()).widgetViewFactory = factory;
    }

    /**
     * Pairs a parser with a widget factory: the parser goes to the core's data sources, and the
     * widget factory is registered under the bean class that parser reports.
     */
    public void registerHeader(TypedBeanParser<? extends BaseTypedBean, ? extends BaseSearchResult> mapper, Factory<ItemData, ? extends Widget> dep) {
        mCore.dataSources().register(mapper);
        mCore.widgets().register(mapper.getBeanClass(), dep);
    }

    public void setListWeexCellViewHolder(Factory<SrpListAdapterContext, ? extends EventDispatcher> factory) {
        ((ModelFactories)(mCore.factories().model())).eventDispatcher = factory;
    }

    public void setListHeaderWeexWidget(Factory<DataKey, ? extends Widget> factory) {
        ((ModelFactories)(mCore.factories().model())).primaryDataSource = factory;
    }

    public void setListFooterWeexWidget(Factory<DataKey, ? extends Widget> factory) {
        ((ModelFactories)(mCore.factories().model())).secondaryDataSource = factory;
    }

    public int LIST_BACKGROUND_COLOR = 0x00000000;

    public BaseListView.StyleProvider STYLE_PROVIDER = new BaseListView.DefaultStyleProvider();
    /**
     * Replaces the DefaultStyleProvider assigned when the config was built.
     */
    public void setListStyleProvider(BaseListView.StyleProvider styleProvider) {
        STYLE_PROVIDER = styleProvider;
    }


    /**
     * Converted from 6 dp once, as the field is initialised during construction, so a later
     * density change does not update it.
     */
    public int WATERFALL_GAP = DensityUtil.dp2px(6.0f);
    /**
     * These fields are public and mutable, so callers tune them by direct assignment after
     * install.
     */
    public int TRIGGER_SCROLL_DISTANCE = 10;
    public int PREREQUEST_THRESHOLD = 6;
    public float FACTOR_FLING = 1.0f;
    public boolean NEED_ANIMATION = false;
}
