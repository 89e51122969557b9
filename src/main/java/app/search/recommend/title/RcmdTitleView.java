/*
 * Inflates the recommendation title layout and keeps its container and text view so the title can
 * be set later through setTitle.
 */
package app.search.recommend.title;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class RcmdTitleView extends BaseView2<ViewGroup, RcmdTitleModule> {
    public ViewGroup container;
    public TextView titleView;

    @Override
    public ViewGroup getView() {
        return container;
    }

    public void setTitle(String title) {
        // Calling this before createView has no effect, because titleView is still null.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_rcmd_title, parent, false);
        titleView = container.findViewById(R.id.rcmd_title);
        return container;
    }
}
