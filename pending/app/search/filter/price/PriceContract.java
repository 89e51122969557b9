package app.search.filter.price;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;

import g.r.f.u.v.g_2;

/**
 * Binds a PriceFilterGroupBean into a widget whose root is a ViewGroup.
 */
public interface PriceContract extends g_2<PriceFilterGroupBean, ViewGroup> {
}
