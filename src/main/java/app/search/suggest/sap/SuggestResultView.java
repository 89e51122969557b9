/*
 * Type under which the container hands out the inner suggestion widget: a widget whose data is a
 * cell list and whose view is a FrameLayout.
 */
package app.search.suggest.sap;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import com.taobao.android.searchbaseframe.widget.Widget;

import java.util.List;

public interface SuggestResultView extends Widget<List<TypedBean>, FrameLayout> {

}
