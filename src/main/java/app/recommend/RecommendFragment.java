/*
 * Sets up a recommendation list module. It creates an RcmdDataSource with a per-scene disk cache,
 * lazily builds one RcmdPresenter that both widget factories share, and wires the page widgets to
 * that presenter. A cell listener sends exposure tracking for recommendation product cells. While
 * resumed, the fragment is registered on the shared logger bus, through which RcmdPlaceholder
 * events arrive and trigger an offset update. Tpp parameters and config changes are forwarded to
 * the data source and presenter when those exist.
 */
package app.recommend;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.srp.widget.XslPageConfig;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.search.config.SearchConfig;
import app.list.padding.LoggerHolder;
import app.list.padding.SdkHolder;
import app.list.padding.SearchBootstrap;
import app.recommend.data.RcmdDataSource;
import app.recommend.data.RcmdPresenter;
import app.search.recommend.data.RcmdDiskCache;
import app.search.recommend.data.RcmdPlaceholder;
import app.search.recommend.data.RcmdTrackHelper;

import com.zalnotra.android.search.recommend.utils.RcmdCellBean;
import com.zalnotra.android.search.recommend.utils.RcmdSearchContext;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.LocalDataManager;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import app.srp.rcmdpage.RcmdPageWidget;
import app.srp.rcmdpage.RcmdPageWidgetApi;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.widget.PageLayoutHelper;
import recommend.base.BaseRecommendModule;

import java.util.Map;

public class RecommendFragment extends BaseRecommendModule {
    /**
     * May be null; handed to the presenter when it is first built, and afterwards through
     * setRecommendConfig.
     */
    public RecommendConfig recommendConfig;
    /**
     * Read only when a widget is created; changing it after the presenter exists has no effect on
     * that presenter.
     */
    public boolean autoLoad = true;
    public RcmdPresenter dataPresenter;

    public RecommendFragment(String scene) {
        this(scene, null);
    }

    public RecommendFragment(String scene, RecommendConfig config) {
        super(scene);
        this.recommendConfig = config;
        // Only cells typed nt_rcmd_product that are RcmdCellBean instances are tracked; the
        // presenter passed along is null if no widget has been created yet.
        addCellListener(new CellExposureListener() {
            @Override
            public void onCellShown(int position, BaseTypedBean bean, BaseSearchResult result, SearchDataSource dataSource) {
                if ("nt_rcmd_product".equals(bean.type) && bean instanceof RcmdCellBean) {
                    RcmdTrackHelper.trackExposure(scene, RecommendFragment.this.dataPresenter, dataSource, position, bean);
                }
            }

            @Override
            public void onCellRemoved(int position, BaseTypedBean bean, long cellSizeBefore, BaseSearchResult result, SearchDataSource dataSource) {

            }
        });
    }

    /**
     * Boots the search tracking setup with the application context from SearchConfig; it does not
     * depend on any fragment instance.
     */
    public static void initTracker() {
        SearchBootstrap.init(SearchConfig.getInstance().getContext());
    }

    @Override
    public RcmdPageWidgetApi createRecyclerWidget(PartnerRecyclerView recyclerView) {
        RcmdSearchContext rcmdSearchContext = new RcmdSearchContext();
        XslPageConfig pageConfig = new XslPageConfig<>(getRecommendDataSource(), rcmdSearchContext);
        pageConfig.setAutoLoad(autoLoad);
        // The presenter is built on the first widget call only; later calls reuse it, and their
        // new pageConfig, including its autoLoad, is not used.
        if (dataPresenter == null) {
            dataPresenter = new RcmdPresenter(pageConfig, getRecommendDataSource(), recommendConfig, getModuleKey());
        }

        return new RcmdPageWidget(getActivity(), this, dataPresenter, getContainer(), new PageLayoutHelper(), recyclerView);
    }

    @Override
    public RcmdPageWidgetApi createFragmentWidget(ViewGroup container, Fragment fragment) {
        RcmdSearchContext rcmdSearchContext = new RcmdSearchContext();
        XslPageConfig pageConfig = new XslPageConfig<>(getRecommendDataSource(), rcmdSearchContext);
        pageConfig.setAutoLoad(autoLoad);
        if (dataPresenter == null) {
            dataPresenter = new RcmdPresenter(pageConfig, getRecommendDataSource(), recommendConfig, getModuleKey());
        }

        return new RcmdPageWidget(getActivity(), fragment, this, dataPresenter, getContainer(), new PageLayoutHelper(), container);
    }

    @Override
    public void pause() {
        super.pause();
        // Unregisters from the logger bus so that placeholder events stop arriving while paused.
        LoggerHolder.getLogger().unregister(this);
    }

    @Override
    public void resume() {
        super.resume();

        // Guarded so that a resume without a prior pause does not register twice.
        if (!LoggerHolder.getLogger().isRegistered(this)) {
            LoggerHolder.getLogger().register(this);
        }
    }

    public RcmdDataSource getRecommendDataSource() {
        // The cast holds because createSearchModel always builds an RcmdDataSource.
        return (RcmdDataSource) super.getSearchModel();
    }

    public void addTppParam2(String key, String value) {
        // Without a data source the parameter is dropped, not queued for later.
        if (getRecommendDataSource() != null) {
            getRecommendDataSource().addTppParam(key, value);
        }
    }

    public void putTppParams(Map<String, String> params) {
        if (getRecommendDataSource() != null) {
            getRecommendDataSource().putTppParams(params);
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * The fragment always keeps the new value, but the presenter is updated only if it exists and
     * the value is non-null; passing null leaves an existing presenter on its old config.
     */
    public void setRecommendConfig(RecommendConfig recommendConfig){
        this.recommendConfig = recommendConfig;
        RcmdPresenter presenter = dataPresenter;
        if(presenter != null && recommendConfig != null){
            presenter.setConfig(recommendConfig);
        }
    }

    /**
     * The shared SDK context; createSearchModel passes it to the data source.
     */
    @Override
    public CoreContext core() {
        return SdkHolder.sdk;
    }

    /**
     * Called for each RcmdPlaceholder posted on the logger bus while registered, for example after
     * a tab page is selected; the event's content is not read.
     */
    public void onEventMainThread(RcmdPlaceholder placeholder){
        dispatchOffsetChanged();
    }

    @Override
    public ViewGroup createFragmentView(Activity activity, Fragment fragment, ViewGroup parent) {
        return super.createFragmentView(activity, fragment, parent);
    }

    /**
     * The cache store is set right after construction, because the data source hands the store to
     * its request adapter only when that adapter is created.
     */
    @Override
    public SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> createSearchModel(String scene) {
        RcmdDataSource model = new RcmdDataSource(core(), scene);
        model.setCacheProvider(new RcmdDiskCache(scene));
        return model;
    }
}
