package app.search.sortbar.droplist;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import app.search.result.parse.SrpComponent;
import g.r.f.u.f.e.r.b_2;
import g.r.f.u.j.a_2;
import g.r.f.u.v.g_2;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

import java.util.List;

/**
 * Drop-list child widget. The factory passes the b_2 fields a to e in constructor order.
 */
public class SortBarDropListWidget extends j_2<LinearLayout, SortBarDropListView, SortBarDropListPresenter, SrpComponent, List<LasSrpSortBarItemBean>> implements g_2 {
    public static final a_2<b_2, SortBarDropListWidget> factory = new a_2<b_2, SortBarDropListWidget>() {
        @Override
        public SortBarDropListWidget a(b_2 i) {
            return new SortBarDropListWidget(i.a, i.b, (SrpComponent) i.c, i.d, i.e);
        }
    };

    public SortBarDropListWidget(Activity activity, i_2 wc, SrpComponent root, ViewGroup parent, n_2 pvl) {
        super(activity, wc, root, parent, pvl);
    }

    @Override
    public SortBarDropListView Z0() {
        return new SortBarDropListViewImpl();
    }

    @Override
    public SortBarDropListPresenter Y0() {
        return new SortBarDropListPresenterImpl();
    }

    @Override
    public void F0() {
        // Base F0 runs first. onPause then closes the drop list if it is shown.
        super.F0();
        b1().onPause();
    }

    @Override
    public String x0() {
        return "LasSrpSortBarDropListWidget";
    }
}
