/*
 * Static helpers for dialog styling: color math, API-level branches and theme attribute reads.
 * Each attribute read resolves one attribute into a single-entry TypedArray from the context's
 * theme, takes index 0 with a fallback, and recycles the array in a finally block so it is
 * released even when the method returns early from inside the try.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.cyrarex.feimagesearch.ui.dialog.GravityEnum;

public class ThemeHelper {

    /**
     * Scales the existing alpha rather than replacing it, then places it in the top byte over the
     * masked rgb value; an opaque color with alpha 0.4 gets 255*0.4 = 102.
     */
    public static int withAlpha(int color, float alpha) {
        int alphaColor = Math.round((float)Color.alpha(color) * alpha);
        int rgb = 16777215 & color;
        return alphaColor << 24 | rgb;
    }

    public static ColorStateList createColorStateList(Context context, int color) {
        int primary = getColorAttr(context, android.R.attr.textColorPrimary);
        // A color of 0 means use the theme's primary text color, so fully transparent black cannot
        // be requested here.
        if(color == 0) {
            color = primary;
        }

        // The first state set gets the color at 40% of its alpha; the empty set matches every
        // state, so it must stay last or it would always match first.
        int[][] states = new int[][]{new int[]{-16842910}, new int[0]};
        int[] colors = new int[]{withAlpha(color, 0.4F), color};
        return new ColorStateList(states, colors);
    }

    public static int getColorCompat(Context context, int color) {
        // Above LOLLIPOP_MR1 Context.getColor is used; older versions fall back to
        // Resources.getColor.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1?context.getColor(color):context.getResources().getColor(color);
    }

    public static int getDimension2(Context context, int dim) {
        // Casting truncates the float dimension, so 12.7 px becomes 12.
        return (int)context.getResources().getDimension(dim);
    }

    public static int getDimensionPixelSize2(Context context, int dim) {
        return context.getResources().getDimensionPixelSize(dim);
    }

    /**
     * These ints must match the cases read back in getGravityAttr.
     */
    public static int gravityToInt(GravityEnum gravity) {
        switch(gravity) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    public static boolean isColorDark(int color) {
        // Weighted brightness with weights summing to 1, scaled to 0..1 and inverted: black gives
        // 1.0 and counts as dark, white gives 0.0.
        double darkness = 1.0D - (0.299D * (double)Color.red(color) + 0.587D * (double)Color.green(color) + 0.114D * (double)Color.blue(color)) / 255.0D;
        return darkness >= 0.5D;
    }

    public static ColorStateList getColorStateListAttr(Context context, int attr, ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        ColorStateList result;
        try {
            TypedValue value = a.peekValue(0);
            if(value != null) {
                // integer color types (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT)
                if(value.type >= 28 && value.type <= 31) {
                    return createColorStateList(context, value.data);
                }

                // Other value types are read as a state list, falling back when that read gives
                // null.
                ColorStateList stateList = a.getColorStateList(0);
                if(stateList != null) {
                    return stateList;
                }

                return fallback;
            }

            result = fallback;
        } finally {
            a.recycle();
        }

        return result;
    }

    public static boolean getBooleanAttr(Context context, int attr) {
        return getBooleanAttrOr(context, attr, false);
    }

    public static boolean getBooleanAttrOr(Context context, int attr, boolean defValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        boolean result;
        try {
            result = a.getBoolean(0, defValue);
        } finally {
            a.recycle();
        }

        return result;
    }

    public static int getColorAttr(Context context, int attr) {
        return getColorAttrOr(context, attr, 0);
    }

    public static int getColorAttrOr(Context context, int attr, int defColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        int result;
        try {
            result = a.getColor(0, defColor);
        } finally {
            a.recycle();
        }

        return result;
    }

    public static int getDimensionPixelSizeAttr(Context context, int attr) {
        return getDimensionPixelSizeAttrOr(context, attr, -1);
    }

    public static int getDimensionPixelSizeAttrOr(Context context, int attr, int defDim) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        int result;
        try {
            result = a.getDimensionPixelSize(0, defDim);
        } finally {
            a.recycle();
        }

        return result;
    }

    public static Drawable getDrawableAttr(Context context, int attr) {
        return getDrawableAttrOr(context, attr, (Drawable)null);
    }

    public static Drawable getDrawableAttrOr(Context context, int attr, Drawable def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        Drawable drawable;
        try {
            drawable = a.getDrawable(0);
            // def is used only when the theme gives no drawable; if def is also null the result is
            // null.
            if(drawable == null && def != null) {
                drawable = def;
                return drawable;
            }
        } finally {
            a.recycle();
        }

        return drawable;
    }

    public static GravityEnum getGravityAttr(Context context, int attr, GravityEnum defLtr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        GravityEnum carefulForDaylight;
        try {
            // The theme value is read as an int with the default's int form as fallback; 1 maps to
            // CENTER, 2 to END, and any other value to START.
            switch(a.getInt(0, gravityToInt(defLtr))) {
                case 1:
                    carefulForDaylight = GravityEnum.CENTER;
                    return carefulForDaylight;
                case 2:
                    carefulForDaylight = GravityEnum.END;
                    return carefulForDaylight;
            }
        } finally {
            a.recycle();
        }

        carefulForDaylight = GravityEnum.START;
        return carefulForDaylight;
    }

    public static void setBackgroundCompat(View v, Drawable d) {
        // Versions before JELLY_BEAN lack View.setBackground, so the older setter is used there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }

    }
}
