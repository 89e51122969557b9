/*
 * Resizes an activity's content view to the height left visible by the soft keyboard. The
 * constructor takes the first child of android.R.id.content, reads the status bar height when a
 * navigation bar is detected, and registers a global-layout listener. Each layout pass re-detects
 * the navigation bar and calls possiblyResizeChildOfContent, which measures the visible height
 * and, when it changed, sets the child's FrameLayout height and requests layout. assistActivity
 * discards the instance, and the registered listener keeps it reachable.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import app.log.Logger;

public class KeyboardResizer {

	/**
	 * Starts at 0, so the first layout pass with a non-zero visible height always applies a
	 * height.
	 */
	public int usableHeightPrevious;
	public FrameLayout.LayoutParams frameLayoutParams;
	public View contentView;
	public final Activity activity;
	public int statusBarHeight = 0;

	public KeyboardResizer(Activity activity) {
		this.activity = activity;

		if (detectNavBar(activity)) {
			// The status bar height stays 0 when no navigation bar is detected, which removes it
			// from every formula below.
			int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
		}

		FrameLayout content = activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);

		// 每次布局变化时重新检测导航栏
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				() -> notifyResize(KeyboardResizer.this, isNavBarPresent(activity)));
		// The child's parent is the content FrameLayout, so its params are
		// FrameLayout.LayoutParams.
		frameLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	public static boolean isNavBarPresent(Activity activity) {
		return detectNavBar(activity);
	}

	public static void assistActivity(Activity activity) {
		new KeyboardResizer(activity);
	}

	public static boolean detectNavBar(Activity activity) {
		boolean showMenuKey = false;
		Resources rs = activity.getResources();
		// A resource lookup returns 0 when the resource is not found.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			showMenuKey = rs.getBoolean(id);
		}

		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method m = c.getMethod("get", String.class);
			// Reads the system property through the hidden SystemProperties.get. "1" means
			// hardware keys and no bar, "0" forces a bar, and any other value falls back to
			// comparing display sizes. When this call succeeds it overrides the resource check;
			// the resource value survives only if reflection throws.
			String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				showMenuKey = false;
			} else if ("0".equals(navBarOverride)) {
				showMenuKey = true;
			} else {
				showMenuKey = hasSoftNavBarByDisplay(activity);
			}
		} catch (Exception e) {
			Logger.logWarning("Uikit", "ToolbarAdapter", "Failed to check huawei device", e);
		}

		return showMenuKey;
	}

	public static boolean hasSoftNavBarByDisplay(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			display.getRealMetrics(realDisplayMetrics);
		}

		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;
		// Real metrics include system decorations and app metrics exclude them, so a height of
		// 2340 against 2201 means a bar. Before KITKAT the real metrics stay at 0, the differences
		// are negative, and the result is false.
		return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
	}

	public static void notifyResize(KeyboardResizer resizer, boolean navBarPresent) {
		resizer.possiblyResizeChildOfContent(navBarPresent);
	}

	public final int computeUsableHeight(boolean navBarPresent) {
		if (navBarPresent) {
			Rect bounds = new Rect();
			contentView.getWindowVisibleDisplayFrame(bounds);
			int top = bounds.top;
			// Top is clamped to the status bar height: with top 0, status bar 72 and bottom 1200
			// the usable height is 1128.
			if (bounds.top < statusBarHeight) {
				top = statusBarHeight;
				return bounds.bottom - top;
			} else {
				return bounds.bottom - top;
			}
		} else {
			Rect r = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			int top = r.top;
			Rect rect = new Rect();
			contentView.getWindowVisibleDisplayFrame(rect);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Adds the decor view's top inset back onto the visible frame height.
				return rect.bottom - rect.top + top;
			} else {
				return rect.bottom - rect.top;
			}
		}
	}

	public final void possiblyResizeChildOfContent(boolean navBarPresent) {
		int usableHeightNow = this.computeUsableHeight(navBarPresent);
		if (usableHeightNow != usableHeightPrevious) {
			int heightSansKeyboard;
			if (navBarPresent) {
				heightSansKeyboard = contentView.getHeight();
			} else {
				heightSansKeyboard = contentView.getRootView().getHeight();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Rect r = new Rect();
					activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					heightSansKeyboard -= r.top;
				}
			}

			int heightDifference = heightSansKeyboard - usableHeightNow;
			// The keyboard counts as shown when it takes more than a quarter of the height. With
			// height 2000 and usable height 1200 the difference is 800, which is over 500, so the
			// height becomes 1200, plus the status bar height when a navigation bar is present.
			if (heightDifference > heightSansKeyboard / 4) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && navBarPresent) {
					frameLayoutParams.height = heightSansKeyboard - heightDifference + this.statusBarHeight;
				} else {
					frameLayoutParams.height = heightSansKeyboard - heightDifference;
				}
			} else {
				if (navBarPresent) {
					frameLayoutParams.height = usableHeightNow + this.statusBarHeight;
				} else {
					frameLayoutParams.height = heightSansKeyboard;
				}
			}

			// requestLayout triggers another layout pass; the stored height below makes that pass
			// a no-op unless the visible height changed again.
			contentView.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

}
