package lib.imagesearch.core.params;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * The page a controller drives: what it may ask of its activity.
 */
public interface PageInfo2 {

    Activity getActivity();

    <T extends View> T findViewById(int id);

    void setContentView(int layoutId);

    Window getWindow();

    Intent getIntent();

    ContentResolver getContentResolver();

    boolean isFinishing();

    void finish();

    void setResult(int resultCode, Intent data);

    /** Slides the page in or out (enter), or switches it without animation. */
    void overrideTransition(boolean enter, boolean animate);

    void setPageName(String pageName);

    String getPageName();

    void setStatusBarColor(String color);

    /** The activity's own key handling. */
    boolean dispatchKeyDown(int keyCode, KeyEvent event);
}
