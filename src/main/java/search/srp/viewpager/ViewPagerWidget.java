/*
 * Pager widget contract: a Widget whose root is a CoordinatorLayout and which accepts the tab
 * model.
 */
package search.srp.viewpager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import search.srp.viewpager.model.SrpTabModel;
import com.taobao.android.searchbaseframe.widget.Widget;

public interface ViewPagerWidget extends Widget<Void, CoordinatorLayout> {

    /**
     * 设置模型持有器
     */
    void setModel(SrpTabModel model);
}
