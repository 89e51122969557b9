/*
 * Shares one icon typeface loaded from the app's assets among views, recording each user in a
 * weak-keyed map so the typeface can be dropped when the last view is released.
 */
package app.widget.font;

import android.graphics.Typeface;
import android.view.View;

import java.util.WeakHashMap;

public class IconFontManager {
    public static Typeface iconTypeface;
    /**
     * Weak keys let a view that never calls release be collected, but the typeface is cleared only
     * inside release.
     */
    public static WeakHashMap<View, Void> viewRefs = new WeakHashMap<>();

    public static Typeface acquire(View view) {
        if (iconTypeface == null) {
            try {
                // If loading fails, iconTypeface stays null, acquire returns null, and the next
                // acquire tries again.
                iconTypeface = Typeface.createFromAsset(view.getContext().getApplicationContext().getAssets(), "font/iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewRefs.put(view, null);
        return iconTypeface;
    }

    // Drops the cached typeface once no view uses it any more
    public static void release(View view) {
        viewRefs.remove(view);
        if (viewRefs.size() == 0) {
            iconTypeface = null;
        }
    }
}
