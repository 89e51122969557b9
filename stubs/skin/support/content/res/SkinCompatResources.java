// Stand-in for the skin-support library's SkinCompatResources (not served by Maven Central). No
// skin is ever loaded, so each colour and drawable is the app's own resource.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }


    public int getColor(int resId) {
        return getColor(appContext, resId);
    }

    public Drawable getDrawable(int resId) {
        return getDrawable(appContext, resId);
    }
}
