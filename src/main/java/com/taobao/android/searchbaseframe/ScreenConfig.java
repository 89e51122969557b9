package com.taobao.android.searchbaseframe;

import android.view.View;

/**
 * Screen figures the framework's layouts use, set once by CoreBootstrap.
 */
public class ScreenConfig {

    /** Space kept free under a header when a page is sized below it. */
    public static int DEFAULT_OFFSET = 0;

    public static float density = 1f;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    /** Top offset of pop-ups shown over the page: the status bar. */
    public static int topOffset;
    public static int footerHeight;
    /** The fling distance one screen height stands for. */
    public static int baseDistance;

    public static void init(float density, int screenHeight, int screenWidth, int statusBarHeight) {
        ScreenConfig.density = density;
        ScreenConfig.screenHeight = screenHeight;
        ScreenConfig.screenWidth = screenWidth;
        ScreenConfig.statusBarHeight = statusBarHeight;
        ScreenConfig.topOffset = statusBarHeight;
        ScreenConfig.footerHeight = (int) (48 * density + 0.5f);
        ScreenConfig.baseDistance = screenHeight;
        ScreenConfig.DEFAULT_OFFSET = statusBarHeight;
    }

    /** The height of container, or the screen height while it has not been laid out. */
    public static int getContainerHeight(View container) {
        if (container == null || container.getHeight() <= 0) {
            return screenHeight;
        }
        return container.getHeight();
    }

    /** The screen height left below top. */
    public static int getHeightBelow(int top) {
        return screenHeight - top;
    }
}
