/*
 * Keeps a static cell factory, built from SdkHolder.sdk at class load, that register adds parsers
 * to; it is separate from SuggestionCellTypes.cache.
 */
package app.search.suggestion.cell.adapter;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import app.list.padding.SdkHolder;
import com.taobao.android.searchbaseframe.list.CellFactory;

public class SuggestionCellRegistry {
    public static CellFactory<TypedBean> cache = new CellFactory<>(SdkHolder.sdk);

    public static void register(GenericSuggestionCellParser<? extends TypedBean> parser) {
        cache.addParser(parser);
    }
}
