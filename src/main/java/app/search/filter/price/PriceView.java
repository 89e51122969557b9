/*
 * View contract for the price filter: title, hint bounds, range text, and the entered bounds read
 * as ints.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.ViewGroup;


public interface PriceView extends ViewContract<ViewGroup, PricePresenter> {

    void setHints(String min, String max);
    void setTitle(String title);
    void setRangeText(String min, String max);
    int getMinValue();
    int getMaxValue();

}
