/*
 * Sets up suggestion list rendering through static registries. setViewId sets the style id used by
 * suggestion recycler views. renderSuggestions registers a cell parser and binds its bean class to
 * a cell creator for the list style.
 */
package app.search.suggest;

import com.taobao.android.searchbaseframe.parse.TypedBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import app.search.suggestion.cell.adapter.GenericSuggestionCellParser;
import app.search.suggestion.cell.adapter.SuggestionCellRegistry;
import app.search.suggestion.cell.adapter.SuggestionCellTypes;
import app.search.suggest.sap.SuggestRecyclerPresenter;
import com.taobao.android.searchbaseframe.list.CellFactory;

public class SuggestRenderer {
    public void setViewId(int viewId) {
        // The field is static and is read in SuggestRecyclerPresenter.createView. It must be set
        // before that view is built to take effect.
        SuggestRecyclerPresenter.viewId = viewId;
    }

    public void renderSuggestions(GenericSuggestionCellParser<? extends TypedBean> parser, CellFactory.Creator binding) {
        SuggestionCellRegistry.register(parser);
        SuggestionCellTypes.cache.bind(ListStyle.LIST, parser.getBeanClass(), binding);
    }
}
