/*
 * Declares the search bar's click handlers: back, search box, menu search, close and cart.
 */
package g.n.a.a.j.searchbar;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SearchBarPresenter extends BasePresenterContract<SearchBarView, SearchBarWidget> {

    void onBackClick();

    void onSearchBoxClick();

    void onMenuSearchClick();

    void onCloseClick();

    void onCartClick();

}
