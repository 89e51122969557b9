/*
 * Ties the footer presenter contract to its view contract and widget types without adding methods.
 */
package search.xsl.footer;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface XslListFooterPresenterContract extends BasePresenterContract<XslListFooterViewContract, XslListFooterWidget> {

}
