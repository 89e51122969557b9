/*
 * Small UI helpers: converting dp to pixels with rounding, reading the status bar height through
 * SystemBarDecorator, and applying the theme colours to a SwipeRefreshLayout spinner.
 */
package app.ui.helper;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taobao.tmoversea.android.R;

import core.platform.ui.statusbar.SystemBarDecorator;

public class UiUtils2 {

	public static int dpToPx(Context ctx, int dp) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest, unlike SliderViewPager.dpToPx: 5 dp at density 2.75 gives
		// 13.75 + 0.5 = 14.25, stored as 14.
		return (int) (dp * scale + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		return SystemBarDecorator.getStatusBarHeight(context);
	}

	public static void applyThemeColors(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(R.color.color_theme, R.color.color_theme_dark);
	}
}
