package app.util2;

import android.util.Log;

/**
 * Every tag gets an "ImageSearch-" prefix; for example, tag "Preview" logs as
 * "ImageSearch-Preview".
 */
public final class ImageSearchLog
{
    /**
     * Shared by all callers; false silences every level at once.
     */
    public static boolean enabled = true;

    public static void debug(String paramString1, String paramString2)
    {
        // A null tag or message logs nothing and throws nothing.
        if ((paramString1 != null) && (paramString2 != null) && (enabled))
            Log.d("ImageSearch" + "-" + paramString1, paramString2);
    }

    public static void info(String paramString1, String paramString2)
    {
        if ((paramString1 != null) && (paramString2 != null) && (enabled))
            Log.i("ImageSearch" + "-" + paramString1, paramString2);
    }

    /**
     * Logs at info level, the same as info.
     */
    public static void notice(String paramString1, String paramString2)
    {
        if ((paramString1 != null) && (paramString2 != null) && (enabled))
            Log.i("ImageSearch" + "-" + paramString1, paramString2);
    }

    public static void setEnabled(boolean paramBoolean)
    {
        enabled = paramBoolean;
    }

    public static void verbose(String paramString1, String paramString2)
    {
        if ((paramString1 != null) && (paramString2 != null) && (enabled))
            Log.v("ImageSearch" + "-" + paramString1, paramString2);
    }
}
