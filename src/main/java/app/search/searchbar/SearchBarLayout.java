/*
 * View contract for the search bar toolbar, covering the hint, text, keyboard, underline and
 * teardown calls the presenter makes.
 */
package app.search.searchbar;

import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SearchBarLayout extends ViewContract<NavToolbar, SearchBarView> {

    void setHint(String words);

    void showKeyboard();

    String getText();

    void setText2(String words);

    void destroy();

    void showUnderLine();
}
