/*
 * View contract for the suggestion panel: a FrameLayout root that the presenter can show or hide.
 */
package app.search.suggest;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SuggestPanel extends ViewContract<FrameLayout, Object> {

    void show();
    void hide();

}
