package app.search.sortbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarBean;

import app.search.result.parse.SrpComponent;
import app.search.sortbar.droplist.SortBarDropListWidget;
import app.search.sortbar.filter.SortBarFilterWidget;
import g.r.f.u.f.e.r.b_2;
import g.r.f.u.f.e.r.f_2;
import g.r.f.u.j.a_2;
import g.r.f.u.v.h_2;
import g.r.f.u.v.i_2;
import g.r.f.u.v.j_2;
import g.r.f.u.v.n_2;

/**
 * Sort bar widget. The two factories build the drop-list and filter child widgets.
 */
public class SortBarWidget extends j_2<LinearLayout, SortBarView, SortBarPresenter, SrpComponent, LasSrpSortBarBean> {
    public static final a_2<b_2, ? extends h_2> dropListFactory = SortBarDropListWidget.factory;
    public static final a_2<b_2, ? extends h_2> filterFactory = SortBarFilterWidget.factory;

    public SortBarWidget(Activity activity, i_2 wc, SrpComponent root, ViewGroup parent, n_2 pvl) {
        super(activity, wc, root, parent, pvl);
    }


    @Override
    public SortBarView Z0() {
        return new SortBarView2();
    }

    @Override
    public SortBarPresenter Y0() {
        return new SortBarPresenterImpl();
    }

    @Override
    public String x0() {
        return "LasSrpSortBarWidget";
    }

    /**
     * Builds a drop-list child through dropListFactory, with this widget as parent and a listener
     * whose callbacks do nothing. The result is not kept.
     */
    public void attachDropList() {
        b_2 fd = new b_2(w0(), this, (f_2) O0());
        fd.b(new n_2() {
            @Override
            public void a(View view) {

            }

            @Override
            public void b(View view) {

            }
        });
        h_2 adapter = dropListFactory.a(fd);
    }

    /**
     * Same steps as attachDropList, but uses filterFactory.
     */
    public void attachFilterList() {
        b_2 fd = new b_2(w0(), this, (f_2) O0());
        fd.b(new n_2() {
            @Override
            public void a(View view) {

            }

            @Override
            public void b(View view) {

            }
        });
        h_2 adapter = filterFactory.a(fd);
    }
}
