package app.search.filter.single;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;

import g.r.f.u.v.g_2;

/**
 * Binds a SingleFilterGroupBean to a ViewGroup-based option widget.
 */
public interface SingleFilterComponent extends g_2<SingleFilterGroupBean, ViewGroup> {
}
