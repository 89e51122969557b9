/*
 * Logcat wrapper that adds "ImageSearch-" to every tag and drops a message when the tag or message
 * is null or when logging is switched off. notice logs at info level, the same as info.
 */
package app.util2;

import android.util.Log;

public final class ImageSearchLog
{
    /**
     * Static and shared by all callers, so setEnabled switches logging for the whole process.
     */
    public static boolean enabled = true;

    public static void debug(String tag, String message)
    {
        if ((tag != null) && (message != null) && (enabled))
            Log.d("ImageSearch" + "-" + tag, message);
    }

    public static void info(String tag, String message)
    {
        if ((tag != null) && (message != null) && (enabled))
            Log.i("ImageSearch" + "-" + tag, message);
    }

    public static void notice(String tag, String message)
    {
        if ((tag != null) && (message != null) && (enabled))
            Log.i("ImageSearch" + "-" + tag, message);
    }

    public static void setEnabled(boolean enable)
    {
        enabled = enable;
    }

    public static void verbose(String tag, String message)
    {
        if ((tag != null) && (message != null) && (enabled))
            Log.v("ImageSearch" + "-" + tag, message);
    }
}
