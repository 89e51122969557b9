/*
 * Builds the app bar header from an inflated layout and exposes its containers: tab, fold,
 * half-sticky, sticky, search bar and loading, plus the scene mask. createView inflates the app
 * bar, then bindViews looks up each container once and styles it from the data source config, so
 * every other method assumes createView has run. The presenter fills these containers through the
 * view contract, and several contract methods only clear or append to one container.
 * searchBarPinned changes layout only if set before binding, while standaloneSearchBar decides
 * where setBlankView puts the bar.
 */
package search.srp.header;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;
import com.taobao.tmoversea.android.R;

import app.scroll.slidebar.SlideAppBarLayout;
import com.taobao.android.searchbaseframe.util.ViewStyler;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class HeaderView extends BaseView2<SearchAppBarLayout, HeaderPresenter2> implements HeaderView2 {
    public FrameLayout tabContainer;
    public LinearLayout foldContainer;
    public LinearLayout halfStickyContainer;
    public LinearLayout stickyContainer;
    public FrameLayout searchBarContainer;
    public FrameLayout loadingContainer;
    public View sceneMask;
    public SearchAppBarLayout appBar;
    /**
     * Read only in bindViews, where true puts the search bar container on row 2 of the slide
     * layout.
     */
    public boolean searchBarPinned = false;
    /**
     * When true, setBlankView places the bar in the app bar's parent instead of
     * searchBarContainer; setStandaloneSearchBar2 also forwards it to the app bar.
     */
    public boolean standaloneSearchBar = false;

    @Override
    public ViewGroup getContentContainer() {
        // Content goes into the search bar container, the same one setBlankView replaces when the
        // bar is not standalone.
        return searchBarContainer;
    }

    public SearchAppBarLayout inflateAppBar(Context context, ViewGroup parent) {
        return (SearchAppBarLayout) LayoutInflater.from(context).inflate(R.layout.libsf_srp_header, parent, false);
    }


    @Override
    public void setStickyEnabled(boolean enabled){
        searchBarPinned = enabled;
    }

    @Override
    public void addOffsetChangedListener(SearchAppBarLayout.OnOffsetChangedListener onOffsetChangedListener) {
        // Hands the listener straight to the app bar as its partner; HeaderPresenter then points
        // the listener back at the app bar.
        appBar.setPartner(onOffsetChangedListener);
    }

    @Override
    public void addPartnerView(View view, int position) {
        foldContainer.addView(view);
    }

    @Override
    public void setPartnerBar(View view) {
        // Clears first so at most one partner bar is shown; a null view just empties the tab
        // container.
        tabContainer.removeAllViews();
        if (view != null) {
            tabContainer.addView(view);
        }
    }
    @Override
    public ViewGroup getPartnerContainer() {
        return tabContainer;
    }

    @Override
    public void insertView(View view, int position) {
        stickyContainer.addView(view);
    }

    @Override
    public View getLoadingView() {
        // The scene mask serves as the loading view; HeaderPresenter sets its layout height.
        return sceneMask;
    }

    @Override
    public void setLoadingView(View view) {
        loadingContainer.addView(view);
    }

    @Override
    public SearchAppBarLayout getAppBar() {
        return appBar;
    }

    @Override
    public void hideSearchBar() {
        // Empties the sticky container; HeaderPresenter calls this before adding the new sticky
        // headers.
        stickyContainer.removeAllViews();
    }

    @Override
    public void collapseAppBar() {
        // Empties the fold container, which HeaderPresenter does before adding new fold headers.
        foldContainer.removeAllViews();
    }

    @Override
    public ViewGroup getHeaderContainer() {
        return loadingContainer;
    }

    @Override
    public void setBlankView(View view) {
        if(standaloneSearchBar) {
            // the standalone bar sits in the parent above the app bar, which is shifted below it
            ViewStyler.prepareView(view);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Re-applied on every layout, so the app bar stays shifted by the bar's
                    // current height: a bar measuring 120 px gives the app bar a translationY of
                    // 120.
                    getView().setTranslationY(v.getMeasuredHeight());
                }
            });
            ((ViewGroup)getView().getParent()).addView(view);
        }else {
            // Replaces any previous search bar; null leaves the container empty.
            searchBarContainer.removeAllViews();
            if (view != null) {
                searchBarContainer.addView(view);
            }
        }
    }

    @Override
    public void addLayoutChangeListener(View.OnLayoutChangeListener onLayoutChangeListener) {
        // Listeners attach to the app bar itself, so HeaderPresenter's height events follow the
        // bounds of the whole header.
        appBar.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    @Override
    public void restoreHeader() {
        // Empties the half-sticky container before HeaderPresenter refills it.
        halfStickyContainer.removeAllViews();
    }

    @Override
    public void addFixedView(View view, int position) {
        halfStickyContainer.addView(view);
    }

    @Override
    public void expandAppBar() {
        // Offset 0 is the same position the presenter's reset handler sets and posts.
        appBar.setOffset(0);
    }

    @Override
    public void setStandaloneSearchBar2(boolean standaloneSearchBar) {
        this.standaloneSearchBar = standaloneSearchBar;
        // Before createView there is no app bar, so only the field is stored; setBlankView still
        // reads it.
        if(getView()!= null) {
            getView().setStandaloneSearchBar(standaloneSearchBar);
        }
    }

    @Override
    public SearchAppBarLayout createView(Context context, ViewGroup container) {
        // Inflated without attaching to the container; bindViews must follow because every
        // container field is looked up from this app bar.
        appBar = inflateAppBar(context, container);
        bindViews();
        return appBar;
    }

    public void bindViews() {
        // Each style below comes from the same DataSourceConfig cast, which assumes the core's
        // data source config is an SFSrpConfig.DataSourceConfig.
        appBar.setAutoSnap(((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).autoSnap);

        searchBarContainer = appBar.findViewById(R.id.libsf_srp_header_searchbar_container);
        ViewStyler.applyStyle(searchBarContainer, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).searchBarStyle);
        // Only the search bar's slide params change here; with the flag false the row from the
        // layout file is kept.
        if(searchBarPinned) {
            ((SlideAppBarLayout.SlideLayoutParams)searchBarContainer.getLayoutParams()).row = 2;
        }

        loadingContainer = appBar.findViewById(R.id.libsf_srp_header_loading_container);
        ViewStyler.applyStyle(loadingContainer, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).loadingStyle);

        foldContainer = appBar.findViewById(R.id.libsf_srp_header_fold_container);
        ViewStyler.applyStyle(foldContainer, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).foldStyle);
        // The tab container gets no style from the config, unlike the other containers.
        tabContainer = appBar.findViewById(R.id.libsf_srp_header_tab_container);
        halfStickyContainer = appBar.findViewById(R.id.libsf_srp_header_half_sticky_container);
        ViewStyler.applyStyle(halfStickyContainer, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).halfStickyStyle);
        stickyContainer = appBar.findViewById(R.id.libsf_srp_header_sticky_container);
        ViewStyler.applyStyle(stickyContainer, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).stickyStyle);
        // setElevation exists only from API 21, so older devices keep the layout's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setElevation(((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).elevation);
        }
        sceneMask = appBar.findViewById(R.id.libsf_srp_header_scene_mask);
        ViewStyler.applyStyle(appBar, ((SFSrpConfig.DataSourceConfig) getCore().configs().getDataSourceConfig()).appBarStyle);
    }

    @Override
    public SearchAppBarLayout getView() {
        return appBar;
    }

}
