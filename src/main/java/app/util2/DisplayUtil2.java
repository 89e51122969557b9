/*
 * Static helpers that convert dp and sp to pixels, read the default display size, and split a
 * URL's query string into a map.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class DisplayUtil2
{
    public static int dpToPx(Context context, float value)
    {
        // The cast truncates toward zero, for example 105 dp at density 1.5 is 157.5, which gives
        // 157.
        return (int)(value * context.getResources().getDisplayMetrics().density);
    }

    /** Scaled pixels to pixels (with the user's font scale), truncated like dpToPx. */
    public static int spToPx(Context context, float value)
    {
        return (int)(value * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @SuppressLint("NewApi")
    public static Point getScreenSize(Context context)
    {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width;
        int height;
        // Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        else
        {
            width = display.getWidth();
            height = display.getHeight();
        }
        return new Point(width, height);
    }

    public static Map<String, String> parseQueryParams(String url)
    {
        HashMap params = new HashMap();
        // A "?" at index 0 also counts as absent, so "?a=1" yields an empty map.
        if ((TextUtils.isEmpty(url)) || (url.indexOf("?") <= 0))
            return params;
        String query = url.substring(url.indexOf("?") + 1);
        if (TextUtils.isEmpty(query))
            return params;
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++)
        {
            // Pieces without exactly one "=" are dropped, so "a=1&b&c=x=y&d=" gives only a to 1; a
            // repeated key keeps its last value, and values are not URL-decoded.
            String[] pair = pairs[i].split("=");
            if (pair.length == 2)
                params.put(pair[0], pair[1]);
        }
        return params;
    }
}
