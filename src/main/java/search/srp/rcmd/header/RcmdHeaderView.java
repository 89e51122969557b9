/*
 * Header view that inflates a FrameLayout from a layout resource and lets its content be swapped
 * out. The header widget creates it through the factory below. The widget then feeds views from
 * the bound adapter into setContent.
 */
package search.srp.rcmd.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class RcmdHeaderView extends BaseView2<FrameLayout, RcmdHeaderPresenterContract> implements RcmdHeaderViewContract {

    public static final Factory<Void, ? extends RcmdHeaderViewContract> FACTORY = new Factory<Void, RcmdHeaderViewContract>() {
        @Override
        public RcmdHeaderViewContract create(Void data) {
            return new RcmdHeaderView();
        }
    };

    public FrameLayout headerView;

    @Override
    public FrameLayout createView(Context context, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the frame is
        // not added to it here.
        headerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.libsf_rcmd_header, container, false);
        return headerView;
    }

    @Override
    public FrameLayout getView() {
        return headerView;
    }

    @Override
    public void setContent(View view) {
        // Clearing first keeps at most one content view; a null argument leaves the frame empty.
        headerView.removeAllViews();
        if (view != null) {
            headerView.addView(view);
        }
    }
}
