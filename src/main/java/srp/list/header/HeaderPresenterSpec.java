package srp.list.header;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * Contract tying the header presenter to HeaderContainer and HeaderWidget; it adds no methods.
 */
public interface HeaderPresenterSpec extends BasePresenterContract<HeaderContainer, HeaderWidget> {

}
