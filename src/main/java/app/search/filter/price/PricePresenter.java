/*
 * Presenter contract for the price range filter, covering binding the group and applying a min-max
 * range.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;


public interface PricePresenter extends BasePresenterContract<PriceView, PriceWidget> {

    void bindGroup(PriceFilterGroupBean groupBean);
    void applyRange(int min, int max);

}
