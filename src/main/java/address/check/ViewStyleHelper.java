package address.check;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * Styling helpers of the address rows and dialogs: colours sent by the server as text
 * ("#RRGGBB"), sizes in dp and the screen size. A colour that is empty or cannot be parsed
 * leaves the view as it is.
 */
public class ViewStyleHelper {

    public static void setTextColor(TextView view, String color) {
        Integer value = parseColor(color);
        if (view != null && value != null) {
            view.setTextColor(value);
        }
    }

    public static void setBackgroundColor(View view, String color) {
        Integer value = parseColor(color);
        if (view != null && value != null) {
            view.setBackgroundColor(value);
        }
    }

    public static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The activity a view's context belongs to, unwrapping context wrappers; null when there is
     * none.
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
