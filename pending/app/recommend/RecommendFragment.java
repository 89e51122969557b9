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

import app.srp.rcmdpage.f_2;
import g.r.f.u.v.k_2;

import java.util.Map;

/**
 * One presenter is created lazily and shared by both widget factories.
 */
public class RecommendFragment extends g.r.f.u.f.d.a_2 {
    public RecommendConfig recommendConfig;
    /**
     * Only read when the first presenter is built. Changing it later has no effect on that
     * presenter.
     */
    public boolean autoLoad = true;
    public RcmdPresenter dataPresenter;

    public RecommendFragment(String scene) {
        this(scene, null);
    }

    public RecommendFragment(String scene, RecommendConfig config) {
        super(scene);
        this.recommendConfig = config;
        b(new g.r.f.u.k.b_2() {
            @Override
            public void R(int position, BaseTypedBean bean, BaseSearchResult result, SearchDataSource dataSource) {
                // Exposure is tracked only for RcmdCellBean cells of type nt_rcmd_product. All
                // other cells are ignored.
                if ("nt_rcmd_product".equals(bean.type) && bean instanceof RcmdCellBean) {
                    RcmdTrackHelper.trackExposure(scene, RecommendFragment.this.dataPresenter, dataSource, position, bean);
                }
            }

            @Override
            public void c(int position, BaseTypedBean bean, long cellSizeBefore, BaseSearchResult result, SearchDataSource dataSource) {

            }
        });
    }

    public static void initTracker() {
        SearchBootstrap.init(SearchConfig.getInstance().getContext());
    }

    @Override
    public f_2 z(PartnerRecyclerView recyclerView) {
        RcmdSearchContext rcmdSearchContext = new RcmdSearchContext();
        XslPageConfig pageConfig = new XslPageConfig<>(getRecommendDataSource(), rcmdSearchContext);
        pageConfig.q(autoLoad);
        // Once a presenter exists, the page config built just above is dropped. Its scene and
        // autoLoad come from the first widget only.
        if (dataPresenter == null) {
            dataPresenter = new RcmdPresenter(pageConfig, getRecommendDataSource(), recommendConfig, j());
        }

        g.r.f.u.f.d.k.c_2 rcmdPageWidget = new g.r.f.u.f.d.k.c_2(i(), this, dataPresenter, l(), new k_2(), recyclerView);
        return rcmdPageWidget;
    }

    @Override
    public f_2 A(ViewGroup container, Fragment fragment) {
        RcmdSearchContext rcmdSearchContext = new RcmdSearchContext();
        XslPageConfig pageConfig = new XslPageConfig<>(getRecommendDataSource(), rcmdSearchContext);
        pageConfig.q(autoLoad);
        // Same reuse rule as the other factory: the first presenter wins.
        if (dataPresenter == null) {
            dataPresenter = new RcmdPresenter(pageConfig, getRecommendDataSource(), recommendConfig, j());
        }

        g.r.f.u.f.d.k.c_2 rcmdPageWidget = new g.r.f.u.f.d.k.c_2(i(), fragment, this, dataPresenter, l(), new k_2(), container);
        return rcmdPageWidget;
    }

    @Override
    public void C() {
        super.C();
        LoggerHolder.getLogger().s(this);
    }

    @Override
    public void D() {
        super.D();

        if (!LoggerHolder.getLogger().i(this)) {
            LoggerHolder.getLogger().o(this);
        }
    }

    public RcmdDataSource getRecommendDataSource() {
        // The cast holds because y always builds an RcmdDataSource.
        return (RcmdDataSource) super.k();
    }

    public void addTppParam2(String key, String value) {
        // Parameters are dropped silently while no data source exists.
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

    public void setRecommendConfig(RecommendConfig recommendConfig){
        this.recommendConfig = recommendConfig;
        RcmdPresenter presenter = dataPresenter;
        // A null config is stored here but not forwarded, so the presenter keeps its old config.
        if(presenter != null && recommendConfig != null){
            presenter.setConfig(recommendConfig);
        }
    }

    @Override
    public CoreContext d() {
        return SdkHolder.sdk;
    }

    /**
     * Receives the RcmdPlaceholder that RcmdTabPagerController creates on every page selection.
     */
    public void onEventMainThread(RcmdPlaceholder placeholder){
        L();
    }

    @Override
    public ViewGroup p(Activity activity, Fragment fragment, ViewGroup parent) {
        return super.p(activity, fragment, parent);
    }

    @Override
    public SearchDataSource<? extends BaseSearchResult, ? extends LocalDataManager> y(String scene) {
        RcmdDataSource model = new RcmdDataSource(d(), scene);
        // Each data source gets its own disk cache built from the same scene.
        model.setCacheProvider(new RcmdDiskCache(scene));
        return model;
    }
}
