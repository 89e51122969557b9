/*
 * Presenter calls the widget makes: startSearch from bindWithData, and setSceneRange from
 * addSceneHeader with a measure or null.
 */
package search.childpage.widget;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import srp.panel.container.PanelMeasure;

public interface ChildPagePresenterContract extends BasePresenterContract<ChildPageViewContract, ChildPageWidget> {
    void setSceneRange(PanelMeasure panelMeasure);

    void startSearch();
}
