/*
 * Reads the screen width from the default display, falling back to 720 when no window service is
 * available.
 */
package com.alibaba.global.message.kit.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.global.message.kit.Env;

public class DeviceUtils {
    /**
     * Shared point reused by every getScreenWidth call, which overwrites it with the current size.
     */
    public static final Point screenSize = new Point();

    public static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? null : windowManager.getDefaultDisplay();
    }

    public static int getScreenWidth(Context context){
        Display display = getDisplay(context);
        if(display != null){
            display.getSize(screenSize);
            return screenSize.x;
        }
        /**
         * 兜底默认值
         */
        return 720;
    }

    /**
     * Uses the context held by Env.
     */
    public static int getScreenWidth(){
        return getScreenWidth(Env.getContext());
    }
}
