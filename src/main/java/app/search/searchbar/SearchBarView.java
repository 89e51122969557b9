/*
 * Calls the search bar view makes to its presenter: back, search, typing, text read and debug
 * dialog.
 */
package app.search.searchbar;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SearchBarView extends BasePresenterContract<SearchBarLayout, SearchBarWidget> {

    void onBack();

    void onSearch(String words);

    void onTextChanged(String words);

    String getText();

    void showEntryDialog();
}
