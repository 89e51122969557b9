/*
 * Adapts an activity to PageInfo2 for controllers such as the capture and history presenters. Most
 * calls pass straight to the wrapped activity. finish and dispatchKeyDown instead go through the
 * abstract super* methods, so they reach the activity's default behaviour rather than its
 * overrides. The page name lives only in this object.
 */
package lib.imagesearch.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import lib.imagesearch.core.params.PageInfo2;
import lib.imagesearch.core.util.TransitionHelper;

/**
 * An activity as its controller sees it. The activity overrides the super* methods to reach its
 * own default behaviour, which its overridden methods hand to the controller.
 */
public abstract class ActivityCallbacks implements PageInfo2 {

    private final Activity activity;
    /**
     * Null until setPageName is called; getPageName only returns what was set here.
     */
    private String pageName;

    public ActivityCallbacks(Activity activity) {
        this.activity = activity;
    }

    public abstract void superFinish();

    public abstract boolean superOnKeyDown(int keyCode, KeyEvent event);

    public abstract boolean superOnKeyUp(int keyCode, KeyEvent event);

    public abstract boolean superOnCreateOptionsMenu(Menu menu);

    public abstract boolean superOnOptionsItemSelected(MenuItem item);

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public void setContentView(int layoutId) {
        activity.setContentView(layoutId);
    }

    @Override
    public Window getWindow() {
        return activity.getWindow();
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public ContentResolver getContentResolver() {
        return activity.getContentResolver();
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    /**
     * Goes through superFinish, the activity's default finish, and not through activity.finish().
     */
    @Override
    public void finish() {
        superFinish();
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    @Override
    public void overrideTransition(boolean enter, boolean animate) {
        // The enter and exit animations are chosen by TransitionHelper from the two flags.
        TransitionHelper.apply(activity, enter, animate);
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void setStatusBarColor(String color) {
        // color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other string
        // throws IllegalArgumentException.
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Key presses reach the activity's default onKeyDown, not the controller.
        return superOnKeyDown(keyCode, event);
    }
}
