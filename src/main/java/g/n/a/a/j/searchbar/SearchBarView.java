/*
 * Declares what the search bar presenter sets on its toolbar view: title, in-shop mode, cart flag,
 * custom background and teardown.
 */
package g.n.a.a.j.searchbar;

import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SearchBarView extends ViewContract<NavToolbar, SearchBarPresenter> {
    void setTitle(String keyword);

    void setInShopMode();

    void setCartShown(boolean cartShown);

    void setCustomBackground(boolean hasBackgroundColor, String backgroundColor);

    void  destroy();
}
