package app.search.filter.price;

import android.view.ViewGroup;

import g.r.f.u.v.f_2;

public interface PriceView extends f_2<ViewGroup, PricePresenter> {

    void setHints(String min, String max);
    void setTitle(String title);
    void setRangeText(String min, String max);
    /**
     * Values are read with dots and commas stripped, and Integer.MIN_VALUE is the fallback.
     */
    int getMinValue();
    int getMaxValue();

}
