/*
 * Binds the mall container layout. It inflates the layout and checks that six required child views
 * are present, failing with the resource name of the first one missing. Only the root LinearLayout
 * is kept, and getRoot exposes it.
 */
package app.mall.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.ErrorPageView;

public final class MallContainerBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Only rootView is stored; the other views are taken as arguments but not kept.
     */
    public MallContainerBinding(@NonNull LinearLayout rootView,
                                 @NonNull AppBarLayout appbarLayout,
                                 @NonNull ErrorPageView mallNetworkErrorview,
                                 @NonNull FrameLayout tablayoutContainer,
                                 @NonNull View tbglobalMallSearchpart,
                                 @NonNull TabLayout tbglobalMallTabs,
                                 @NonNull ViewPager tbglobalMallViewpager) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MallContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MallContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout parameters apply. The view is added by hand when
        // attachToParent is true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.tbglobal_mall_container_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MallContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that was not
        // found.
        missingId:
        {
            id = R.id.appbar_layout;
            AppBarLayout appbarLayout = rootView.findViewById(id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.mall_network_errorview;
            ErrorPageView mallNetworkErrorview = rootView.findViewById(id);
            if (mallNetworkErrorview == null) {
                break missingId;
            }

            id = R.id.tablayoutContainer;
            FrameLayout tablayoutContainer = rootView.findViewById(id);
            if (tablayoutContainer == null) {
                break missingId;
            }

            id = R.id.tbglobal_mall_searchpart;
            View tbglobalMallSearchpart = rootView.findViewById(id);
            if (tbglobalMallSearchpart == null) {
                break missingId;
            }

            id = R.id.tbglobal_mall_tabs;
            TabLayout tbglobalMallTabs = rootView.findViewById(id);
            if (tbglobalMallTabs == null) {
                break missingId;
            }

            id = R.id.tbglobal_mall_viewpager;
            ViewPager tbglobalMallViewpager = rootView.findViewById(id);
            if (tbglobalMallViewpager == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new MallContainerBinding((LinearLayout) rootView, appbarLayout, mallNetworkErrorview,
                    tablayoutContainer, tbglobalMallSearchpart, tbglobalMallTabs, tbglobalMallViewpager);
        }
        // Example: if no view with R.id.tbglobal_mall_tabs exists, id still holds that value here.
        // The message then ends with its full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
