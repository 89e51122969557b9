package app.search.filter.multi;

import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;

import g.r.f.u.v.g_2;

/**
 * Binds a MultiFilterGroupBean into a widget whose root is a ViewGroup.
 */
public interface MultiFilterContract extends g_2<MultiFilterGroupBean, ViewGroup> {
}
