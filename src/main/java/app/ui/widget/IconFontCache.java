/*
 * Shares one icon-font Typeface among views: loadTypeface creates it from an asset on first need
 * and records the caller in a weak set, and release drops the typeface once no recorded views
 * remain.
 */
package app.ui.widget;

import android.graphics.Typeface;
import android.view.View;

import java.util.WeakHashMap;

public class IconFontCache {
    public static Typeface typeface;
    public static WeakHashMap<View, Void> viewSet = new WeakHashMap<>();

    public static Typeface loadTypeface(View v) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(
                        v.getContext().getApplicationContext().getAssets(),
                        "font/laz_common_icons.ttf");
            } catch (Exception e) {
                // If loading fails, typeface stays null and the next call tries again.
                e.printStackTrace();
            }
        }
        viewSet.put(v, null);
        return typeface;
    }

    public static void release(View v) {
        viewSet.remove(v);
        if (viewSet.size() == 0) {
            typeface = null;
        }
    }
}
