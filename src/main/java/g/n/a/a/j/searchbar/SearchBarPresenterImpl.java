/*
 * Drives the search result page's top bar. init picks the in-shop or main theme, passes flags to
 * the view before ensureView builds it, then subscribes to the datasource and the event bus. The
 * keyword field holds the last non-empty title and is refreshed on result and visibility events.
 * Back and menu search both open the in-shop or active search page, while close and tip events
 * finish the activity.
 */
package g.n.a.a.j.searchbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.search.result.SearchNavigator;
import search.tips.TipsEvent;
import app.searchtheme.SearchThemeConfig;
import app.searchtrack.SrpTrackUtil;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class SearchBarPresenterImpl extends BasePresenter2<SearchBarView, SearchBarWidget> implements SearchBarPresenter {

    /**
     * Last non-empty keyword shown as the title; seeded from the navTitle param in init.
     */
    public String keyword;

    @Override
    public void onBackClick() {
        openSearchPage();
    }

    @Override
    public void onSearchBoxClick() {
        SearchNavigator.openActivePage(getWidget().getActivity(), getWidget().getModel());
    }

    @Override
    public void onMenuSearchClick() {
        openSearchPage();
    }

    @Override
    public void onCloseClick() {
        // The activity is finished before the back tracking call is made.
        getWidget().getActivity().finish();
        SrpTrackUtil.clickBackFromSrp(getWidget().getModel());
    }

    @Override
    public void onCartClick() {
        SrpTrackUtil.clickToCart(getWidget().getModel());
        SearchNavigator.openSearchHome(getWidget().getActivity());
    }

    /**
     * Any failure while hiding the soft keyboard is printed and ignored, so init carries on.
     */
    public final void hideKeyboard(){
        try{
            Activity activity = getWidget().getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager!=null){
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void updateTitle() {
        String keyword = getWidget().getModel().getDataSource().getKeyword();
        // An empty datasource keyword keeps the earlier title; for example, navTitle Shoes
        // followed by an empty keyword still shows Shoes.
        if(!TextUtils.isEmpty(keyword)){
            this.keyword = keyword;
        }
        getIView().setTitle(this.keyword);
    }

    public final void openSearchPage() {
        SearchNavigator.openInShopOrActivePage(getWidget().getActivity(), getWidget().getModel());
    }

    public void onEventMainThread(PageVisibilityEvent pageVisibilityEvent) {
        updateTitle();
    }

    @Override
    public void destroy() {
        // Tears down the toolbar, then drops both subscriptions made in init.
        getIView().destroy();
        getWidget().getModel().getDataSource().unsubscribe(this);
        getWidget().unsubscribeEvent(this);
    }

    @Override
    public void init() {
        String themeTag = "main";
        // setInShopMode, setCustomBackground and setCartShown run before ensureView because the
        // view's createView reads those flags when it builds the toolbar.
        if (getWidget().getModel().isAutoRefresh()) {
            getIView().setInShopMode();
            themeTag = "shop";
        }

        boolean customerBackgroundEnabled = SearchThemeConfig.getSwitchFlag(themeTag, "false");
        String backgroundColor = SearchThemeConfig.getThemeColor(themeTag, "");

        getIView().setCustomBackground(customerBackgroundEnabled, backgroundColor);

        keyword = getWidget().getModel().getDataSource().getParamValue("navTitle");

        // A non-empty navTitle turns on cart mode, in which the view clears the toolbar menu and
        // releasing the item no longer goes back.
        if (!TextUtils.isEmpty(keyword)){
            getIView().setCartShown(true);
        }

        getWidget().ensureView();
        hideKeyboard();
        updateTitle();
        getWidget().getModel().getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
    }

    public void onEventMainThread(SearchResultEvent event){
        updateTitle();
    }

    public void onEventMainThread(TipsEvent event){
        getWidget().getActivity().finish();
    }
}
