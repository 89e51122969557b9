/*
 * Static cell factory, built from SdkHolder.sdk at class load, that SuggestionListAdapter hands to
 * its base class.
 */
package app.search.suggestion.cell.adapter;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import app.list.padding.SdkHolder;
import com.taobao.android.searchbaseframe.list.CellFactory;

public class SuggestionCellTypes {
    public static final CellFactory<TypedBean> cache = new CellFactory<>(SdkHolder.sdk);
}
