/*
 * Presenter contract that binds the list view ListView2 to ListWidget.
 */
package search.srp.list;

import com.taobao.android.searchbaseframe.list.BaseListPresenterContract;

public interface ListCreator extends BaseListPresenterContract<ListView2, ListWidget> {

}
