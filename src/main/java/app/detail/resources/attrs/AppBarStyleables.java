package app.detail.resources.attrs;

import com.taobao.tmoversea.android.R;

/**
 * Attribute arrays of the detail widgets, read by index in the order declared in attrs_detail.xml.
 */
public final class AppBarStyleables {
    public static final int[] FloorContainerView = R.styleable.FloorContainerView;
    public static final int[] ShapeImageView = R.styleable.ShapeImageView;
    public static final int[] ScrollTextView = R.styleable.ScrollTextView;
    public static final int[] PDPVideoControllerView = R.styleable.PDPVideoControllerView;
    public static final int[] NavToolbar = R.styleable.NavToolbar;

    private AppBarStyleables() {
    }
}
