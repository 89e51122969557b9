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
    public static int dpToPx(Context paramContext, float paramFloat)
    {
        float f = paramFloat * paramContext.getResources().getDisplayMetrics().density;
        // The cast truncates rather than rounds: 105 dp at density 1.5 is 157.5, which gives 157.
        return (int)f;
    }

    /** Scaled pixels to pixels (with the user's font scale), truncated like dpToPx. */
    public static int spToPx(Context paramContext, float paramFloat)
    {
        return (int)(paramFloat * paramContext.getResources().getDisplayMetrics().scaledDensity);
    }

    @SuppressLint("NewApi")
    public static Point getScreenSize(Context paramContext)
    {
        WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
        Display localDisplay = localWindowManager.getDefaultDisplay();
        int i;
        int j;
        // Display.getSize exists only from API 13; older devices use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point localPoint = new Point();
            localDisplay.getSize(localPoint);
            i = localPoint.x;
            j = localPoint.y;
        }
        else
        {
            i = localDisplay.getWidth();
            j = localDisplay.getHeight();
        }
        return new Point(i, j);
    }

    public static Map<String, String> parseQueryParams(String paramString)
    {
        HashMap localHashMap = new HashMap();
        // No "?", or "?" as the first character, gives an empty map; "?a=1" returns nothing.
        if ((TextUtils.isEmpty(paramString)) || (paramString.indexOf("?") <= 0))
            return localHashMap;
        // Everything after the first "?" is kept, including any "#" fragment on the last value.
        String str1 = paramString.substring(paramString.indexOf("?") + 1);
        if (TextUtils.isEmpty(str1))
            return localHashMap;
        String[] arrayOfString1 = str1.split("&");
        for (int i = 0; i < arrayOfString1.length; i++)
        {
            String[] arrayOfString2 = arrayOfString1[i].split("=");
            // Only pairs that split into exactly two parts are kept: "a", "a=" and "a=b=c" are
            // dropped. Values are not URL-decoded, and a duplicate key keeps its last value.
            if (arrayOfString2.length == 2)
                localHashMap.put(arrayOfString2[0], arrayOfString2[1]);
        }
        return localHashMap;
    }
}
