/*
 * Sets up the search SDK once per process. init builds a CoreContext from the screen metrics,
 * stores it in SdkHolder, and registers network, parsers, tracking and recommendation settings on
 * it. The suggestion renderers, Weex module and result page widgets are registered by registerAll,
 * either at once or, when the A/B switch asks for a delay, at the first idle moment of the calling
 * thread's message queue. Three volatile flags make init, registerModules and registerWeexModules
 * each return early after their first run, and registerWeexModules reads SdkHolder.sdk, so it must
 * run after init has stored it.
 */
package app.list.padding;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zalnotra.android.search.weex.InShopSearchComponent;
import com.zalnotra.android.search.weex.SearchEventModule;
import com.taobao.android.searchbaseframe.business.recommend.RcmdConfig;
import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.ut.device.UTDevice;

import app.abtest.AbTestUtil;
import com.taobao.android.searchbaseframe.CoreBootstrap;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.recommend.RecommendModule;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.SdkLog;
import app.network2.MtopNetAdapter;
import app.platform.PlatformInfo;
import app.recommend.data.RcmdConverter;
import app.rcmd.viewpager.SrpViewPagerWidget;
import app.search.config.SearchConfig;
import app.search.hint.HintParser;
import app.search.list.ListParser;
import app.search.promotionregion.PromotionRegionParser;
import app.search.rank.RankParser;
import app.search.recommend.data.RcmdCellParser;
import app.search.recommend.data.RcmdItemDecorationFactory;
import app.search.recommend.title.RcmdTitleParser;
import app.search.result.parse.LasResultParser;
import app.search.shop.cell.ShopCellConverter;
import app.search.sortbar.data.SortBarBeanParser;
import app.search.suggest.SuggestRenderer;
import app.search.suggestion.cell.adapter.CommonCellParser;
import app.search.suggestion.cell.auction.AuctionCellParser;
import app.search.suggestion.cell.category.CategoryCellFactory;
import suggestion.cell.list.ListCellFactory;
import app.search.suggestion.cell.shop.ShopCellFactory;
import app.search.util.OnesearchParser;
import app.search.util2.AvfsTemplateCache;
import app.search.util2.SearchAbConfig;
import app.search.view.SearchCellFactories;
import app.searchtrack.SearchInitMonitor;
import app.searchtrack.SearchMonitorConfig;
import app.searchtrack.TwSearchTracker;
import app.shop.mobile.search.srp.filter.parser.FilterBeanParser;
import app.tracking.TrackingRegistry;
import las.agerestriction.parse.AgeRestrictionParser;
import las.cell.ProductCellParser;
import recommend.base.ModelFactories;
import search.disclaimer.DisclaimerParser;
import search.presenter.factory.ControllerFactories;
import search.presenter.factory.ViewFactories;

public class SearchBootstrap {

    /**
     * Set as soon as init passes its checks and before the setup work, so a later call returns
     * early even if that work threw.
     */
    public static volatile boolean initialized;
    /**
     * Guard flags for registerModules and registerWeexModules, each set before its own
     * registrations run.
     */
    public static volatile boolean modulesRegistered;
    public static volatile boolean weexRegistered;


    /**
     * Called from init, either directly or from the idle handler; a second call does nothing
     * because both callees check their flags.
     */
    public static void registerAll() {
        registerModules();
        registerWeexModules();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name; getIdentifier returns 0 when it does not
        // exist, so the height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        // A null context returns without setting initialized, so a later call that has a context
        // still initializes.
        if (context == null) {
            return;
        }

        Log.d("XSearchTW", "begin init");
        SearchInitMonitor.startInitTrack();
        initialized = true;
        // A/B testing is set up before the SDK is built.
        initTracking(context);

        // Metrics come from the default display; width, height and density feed the display config
        // together with the status bar height.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        float density = metrics.density;
        int statusBarHeight = getStatusBarHeight(context);

        // The builder collects the context, display values, business name, SDK parameters and an
        // error callback that drops errors; build then produces the shared context.
        CoreBootstrap.CoreConfigBuilder configBuilder = CoreBootstrap.builder();
        configBuilder.context(context);
        configBuilder.display(density, screenHeight, screenWidth, statusBarHeight, PlatformInfo.getVersionName());
        configBuilder.bizName("search_base_framework");
        configBuilder.sdkConfig(new SdkParams(context));
        configBuilder.errorCallback(new NoopErrorCallback());

        final CoreContext sdk = configBuilder.build();
        // Stored before any registration, because registerAll and the idle handler read
        // SdkHolder.sdk rather than the local variable.
        SdkHolder.sdk = sdk;

        sdk.getNetworkRegistry().register(new MtopNetAdapter(sdk));

        // LasResultParser serves both as the default parser and under the gsearch key, as two
        // separate instances.
        sdk.getParserRegistry().setDefault(new LasResultParser());
        sdk.getParserRegistry().register("gsearch", new LasResultParser());
        final RecommendModule recommendModule = sdk.getRecommendModule();

        // When delay is on, the registrations of registerAll move to the first idle moment of this
        // thread's queue; Looper.myQueue needs a Looper on the calling thread, which the main
        // thread running SearchActivity.onCreate has.
        boolean delay = SearchAbConfig.isDelayInitEnabled();
        if (delay) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    registerAll();
                    final SdkLog log = SdkHolder.sdk.getLog();
                    log.info("XSearchTW", "delay init");

                    // Returning false removes the handler after one run, so the deferred
                    // registration happens only once.
                    return false;
                }
            });
        } else {
            final SdkLog log = sdk.getLog();
            log.info("XSearchTW", "init now");
            registerAll();
        }

        RecommendModule.ChituBuilder chituBuilder = recommendModule.getChituBuilder();
        chituBuilder.setName("TWPhoneSearch");
        chituBuilder.setPanelUrl("http://h5.panel.example/chitu/chitupanel/index.html?lang=cnTw");
        chituBuilder.setUploadUrl("http://admin.panel.example/chitu/ChituApiLog/requestUpload?lang=cnTw");
        recommendModule.getSwitches().addPrefix("Las.");

        // When SearchConfig reports debug, the recommendation module's debug switch is turned on
        // and recording is turned off.
        if (SearchConfig.getInstance().isDebug()) {
            recommendModule.getSwitches().setRecordEnabled(false);
            recommendModule.getSwitches().setDebugEnabled(true);
        }

        // The tracker and the monitor config are attached to this SDK instance through
        // TrackingRegistry.
        TrackingRegistry.setTracker(sdk, new TwSearchTracker(sdk));
        TrackingRegistry.setMonitorConfig(sdk, new SearchMonitorConfig());

        sdk.getParserRegistry().register("lazadaRecommend", new RcmdConverter());

        RecommendModule.ListBuilder list = recommendModule.getListBuilder();
        // Recommendation cells pass the same factory for both factory arguments, whereas product
        // cells in registerWeexModules pass a list factory and a grid factory.
        list.register(new RcmdCellParser(), SearchCellFactories.RCMD_CELL, SearchCellFactories.RCMD_CELL);

        RcmdConfig srpConfig = (RcmdConfig) recommendModule.getRcmdConfig();
        // Static field on SrpViewPagerWidget, so it is set for every pager rather than on this
        // config.
        SrpViewPagerWidget.PRESENTER_FACTORY = SearchCellFactories.RCMD_TAB_PAGER_CONTROLLER;
        srpConfig.setListWeexCellViewHolder(SearchCellFactories.RCMD_WEEX_CELL);
        srpConfig.setLoadingView(SearchCellFactories.RCMD_FOOTER_WIDGET);
        srpConfig.setErrorView(SearchCellFactories.RCMD_TIP_WIDGET);
        srpConfig.setListStyleProvider(new RcmdItemDecorationFactory());
        srpConfig.setTabView(SearchCellFactories.RCMD_TAB_VIEW);
        // Colour given as an ARGB int with full alpha.
        srpConfig.LIST_BACKGROUND_COLOR = 0xfff2f2f2;
        // dp2px converts 9 dp to pixels for the current screen density.
        srpConfig.WATERFALL_GAP = DensityUtil.dp2px(9);

        srpConfig.registerHeader(new RcmdTitleParser(), SearchCellFactories.RCMD_TITLE_WIDGET);

        // A WXException from registering the Weex component is printed, and init carries on with
        // the remaining setup.
        try {
            WXSDKEngine.registerComponent("lasAllProduct", InShopSearchComponent.class);
            Log.d("SFShopAuctionModule", "registerComponent");
        } catch (WXException e) {
            e.printStackTrace();
        }


        // The cast assumes the SDK's model factories are a ModelFactories; a ClassCastException
        // here would stop init before endInitTrack.
        ModelFactories coreFactories = (ModelFactories) sdk.factories().model();
        coreFactories.emptyStateViewFactory = SearchCellFactories.RCMD_TAB_LIST_VIEW;

        // With delay on, this ends the init tracking before the idle-time registrations have run.
        SearchInitMonitor.endInitTrack(delay);
    }


    public static void registerModules() {
        if (modulesRegistered) {
            return;
        }

        // The flag is set before registering, so a failure part way through is not retried on the
        // next call.
        modulesRegistered = true;

        SuggestRenderer suggestRenderer = new SuggestRenderer();

        // Each suggestion parser or factory is paired with its cell factory from
        // SearchCellFactories.
        suggestRenderer.renderSuggestions(new AuctionCellParser(), SearchCellFactories.AUCTION_SUGGESTION_CELL);
        suggestRenderer.renderSuggestions(new ListCellFactory(), SearchCellFactories.LIST_SUGGESTION_CELL);
        suggestRenderer.renderSuggestions(new CommonCellParser(), SearchCellFactories.QUERY_SUGGESTION_CELL);
        suggestRenderer.renderSuggestions(new CategoryCellFactory(), SearchCellFactories.CATEGORY_SUGGESTION_CELL);
        suggestRenderer.renderSuggestions(new ShopCellFactory(), SearchCellFactories.SHOP_SUGGESTION_CELL);
        suggestRenderer.setViewId(-1);
    }

    public static void initTracking(Context context) {
        // Starts empty so that AbTestUtil is still set up when reading the utdid throws.
        String utdid = "";
        try {
            utdid = UTDevice.getUtdid(context.getApplicationContext());
        } catch (Exception e) {
            // DO NOTHING
        }
        AbTestUtil.setup(PlatformInfo.getVersionName(), utdid, PlatformInfo.getApplication());
        // setup comes first so that start runs with the version, utdid and application already in
        // place.
        AbTestUtil.start();
    }

    public static void registerWeexModules() {
        if (weexRegistered) {
            return;
        }
        // Set before registering, as in registerModules.
        weexRegistered = true;

        // Any Throwable from the Weex registration is logged and printed, and the widget setup
        // below still runs.
        try {
            WXSDKEngine.registerModule("searchEvent", SearchEventModule.class);
        } catch (Throwable e) {
            SdkLog.error("XSearchTW", "注册搜索weex模块异常");
            e.printStackTrace();
        }
        // Dereferences SdkHolder.sdk, so calling this before init has stored it throws a
        // NullPointerException.
        final RecommendModule recommendModule = SdkHolder.sdk.getRecommendModule();

        SFSrpConfig.WidgetProviderConfig providerConfig = (SFSrpConfig.WidgetProviderConfig) recommendModule.getWidgetProviderConfig();
        providerConfig.setWidgetProvider(SearchCellFactories.HEADER_WIDGET);

        SFSrpConfig.DataSourceConfig sourceConfig = (SFSrpConfig.DataSourceConfig) recommendModule.getDataSourceConfig();
        sourceConfig.setItemProvider(SearchCellFactories.SRP_SEARCH_BAR_WIDGET);
        // Each data source parser is registered with a widget factory from SearchCellFactories.
        sourceConfig.registerDataSource(new SortBarBeanParser(), SearchCellFactories.SORT_BAR_WIDGET);
        sourceConfig.registerDataSource(new HintParser(), SearchCellFactories.HINT_WIDGET);
        sourceConfig.registerDataSource(new PromotionRegionParser(), SearchCellFactories.PROMOTION_REGION_WIDGET);
        sourceConfig.registerDataSource(new RankParser(), SearchCellFactories.FILTER_WIDGET);
        sourceConfig.registerDataSource(new ListParser(), SearchCellFactories.FOOTER_WIDGET);

        // The load threshold is 2 dp converted to pixels for this screen.
        sourceConfig.setLoadThreshold(DensityUtil.dp2px(2));
        sourceConfig.setPageSize(-1);
        sourceConfig.setSectionRenderer(SearchCellFactories.TRACKING_PARAMS);
        sourceConfig.setEmptyRenderer(SearchCellFactories.SRP_TAB_BAR_WIDGET);
        sourceConfig.registerDataSource(new OnesearchParser(), SearchCellFactories.UTIL_WIDGET);

        SFSrpConfig.PageStyleConfig style = (SFSrpConfig.PageStyleConfig) recommendModule.getPageStyleConfig();
        SFSrpConfig.ListLayoutConfig layoutConfig = (SFSrpConfig.ListLayoutConfig) recommendModule.getListLayoutConfig();

        style.setPaddingTop(2);
        style.setTopRenderer(SearchCellFactories.TIPS_VIEW);
        // coreContext and SdkHolder.sdk are the same instance here; the casts assume the SDK's
        // controller and view factories are the project's own types.
        final CoreContext coreContext = SdkHolder.sdk;
        final ControllerFactories controllerFactories = (ControllerFactories) coreContext.factories().controller();
        controllerFactories.controllerRenderFactory = SearchCellFactories.RETRY_PRESENTER;
        layoutConfig.setGridRenderer(SearchCellFactories.IMAGE_TIPS_VIEW);
        final ViewFactories viewFactories = (ViewFactories) SdkHolder.sdk.factories().view();
        viewFactories.cardPresenterFactory = SearchCellFactories.IMAGE_TIPS_PRESENTER;
        coreContext.getTemplateRegistry().add(new AvfsTemplateCache());

        style.setBottomRenderer(SearchCellFactories.LOADING_FOOTER);
        layoutConfig.setFooterProvider(SearchCellFactories.STATUS_FOOTER);
        layoutConfig.setErrorProvider(SearchCellFactories.LIST_ITEM_COMPONENT);

        layoutConfig.setBackgroundColor(-1052427);
        // List items get their spacing from ListPaddingProvider.
        layoutConfig.setDecoration(new ListPaddingProvider());
        layoutConfig.setLoadingProvider(SearchCellFactories.TRACKING_PARAMS);
        layoutConfig.setPlaceholderProvider(SearchCellFactories.TRACKING_PARAMS);

        RecommendModule.ListBuilder list = recommendModule.getListBuilder();
        // Product cells get separate list and grid factories, while shop cells use one factory for
        // both.
        list.register(new ProductCellParser(), SearchCellFactories.PRODUCT_LIST_CELL, SearchCellFactories.PRODUCT_GRID_CELL);
        list.register(new ShopCellConverter(), SearchCellFactories.SHOP_CELL, SearchCellFactories.SHOP_CELL);

        // Three filter parsers are added to the recommendation module's filter registry.
        recommendModule.getFilterRegistry().register(new FilterBeanParser());
        recommendModule.getFilterRegistry().register(new AgeRestrictionParser());
        recommendModule.getFilterRegistry().register(new DisclaimerParser());
    }

}
