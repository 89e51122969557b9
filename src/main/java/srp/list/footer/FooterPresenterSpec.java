/*
 * Contract tying the footer presenter to FooterContainer and FooterWidget; it adds no methods.
 */
package srp.list.footer;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface FooterPresenterSpec extends BasePresenterContract<FooterContainer, FooterWidget> {

}
