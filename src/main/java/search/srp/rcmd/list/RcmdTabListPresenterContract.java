/*
 * Tab list presenter contract; it adds the nested-scroll choice read at inflation and a load that
 * the widget triggers.
 */
package search.srp.rcmd.list;

import com.taobao.android.searchbaseframe.list.BaseListPresenterContract;

public interface RcmdTabListPresenterContract extends BaseListPresenterContract<RcmdTabListViewContract, RcmdTabListWidget> {

    /**
     * 是否打开嵌套滚动
     *
     * @return 默认为true
     */
    boolean isNestedScrollEnabled();

    /**
     * 加载数据
     */
    void loadData();
}
