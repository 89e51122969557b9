/*
 * Widget contract for the search page header, with no model and a SearchAppBarLayout view.
 */
package search.srp.header;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;

import com.taobao.android.searchbaseframe.widget.Widget;

public interface HeaderContract extends Widget<Void, SearchAppBarLayout> {

}
