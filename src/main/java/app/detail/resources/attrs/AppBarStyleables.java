package app.detail.resources.attrs;

import com.taobao.tmoversea.android.R;

/**
 * Attribute arrays of the detail widgets (attrs_detail.xml), the toolbar, the swipe menu, the seller menu row and pull-to-refresh view (attrs_seller.xml) and the
 * search rating views (attrs_search.xml), read by index in the order declared there.
 */
public final class AppBarStyleables {
    public static final int[] FloorContainerView = R.styleable.FloorContainerView;
    public static final int[] ShapeImageView = R.styleable.ShapeImageView;
    public static final int[] ScrollTextView = R.styleable.ScrollTextView;
    public static final int[] PDPVideoControllerView = R.styleable.PDPVideoControllerView;
    public static final int[] VideoView = R.styleable.VideoView;
    public static final int[] CornerLinearLayout = R.styleable.CornerLinearLayout;
    public static final int[] NavToolbar = R.styleable.NavToolbar;
    public static final int[] SwipeMenuLayout = R.styleable.SwipeMenuLayout;
    public static final int[] LasRatingView = R.styleable.LasRatingView;
    public static final int[] LasShopRatingView = R.styleable.LasShopRatingView;
    public static final int[] SlideFrameLayout_LayoutParams = R.styleable.SlideFrameLayout_LayoutParams;
    public static final int[] TabLayout = R.styleable.FalseworkTabLayout;
    public static final int[] CoMenuNavView = R.styleable.CoMenuNavView;
    public static final int[] CoPullToRefreshView = R.styleable.CoPullToRefreshView;

    private AppBarStyleables() {
    }
}
