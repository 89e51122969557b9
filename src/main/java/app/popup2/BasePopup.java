/*
 * Wraps an Android PopupWindow whose content view is inflated from a layout resource, and holds
 * the activity only through a weak reference. The constructor builds the window and content view.
 * setBackgroundResource resolves a drawable through the referenced activity. showAt shows the
 * popup as a drop-down under an anchor after a 500 ms delay, and only if the activity is still
 * alive and not finishing. Subclasses set size, touch behaviour and callbacks on the shared
 * popupWindow and contentView.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class BasePopup
{
    public LayoutInflater inflater;
    /**
     * Weak, so a pending popup does not keep a finished activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef;
    public PopupWindow popupWindow;
    public WindowManager windowManager;
    public View contentView;

    public BasePopup(final Activity activity, int pageLayout,final ClickCallback clickCallback)
    {
        // With a null activity every field stays null: showAt's runnable then returns because
        // activityRef is null, and setBackgroundResource swallows the resulting
        // NullPointerException.
        if (activity == null)
            return;
        this.activityRef = new WeakReference<>(activity);
        this.popupWindow = new PopupWindow(activity);
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.contentView = this.inflater.inflate(pageLayout, null);
        this.popupWindow.setContentView(this.contentView);
    }

    public void setBackgroundResource(int drawableRes)
    {
        try
        {
            // If the weak reference was cleared or never set, the NullPointerException is caught
            // and the background is left unchanged.
            this.popupWindow.setBackgroundDrawable((this.activityRef.get()).getResources().getDrawable(drawableRes));
            return;
        }
        catch (NullPointerException e)
        {
        }
    }

    public void showAt(final View anchor, final int offsetX,final int offsetY)
    {

        if (anchor == null)
            return;
        // A Handler made this way binds to the calling thread's Looper, so showAt must be called
        // on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                if (BasePopup.this.activityRef == null)
                    return;
                Activity activity = BasePopup.this.activityRef.get();
                // The checks run again when the delay ends, because the activity may finish or be
                // collected during the 500 ms wait; in that case nothing is shown.
                if ((activity != null) && (!activity.isFinishing()))
                    BasePopup.this.popupWindow.showAsDropDown(anchor, offsetX, offsetY);
            }
        }
        , 500L);
    }

    public static abstract interface ClickCallback
    {
        public abstract void onClick();
    }
}
