/*
 * Intercepts an activity's window callback so that back-key presses reach a list of listeners
 * before the activity sees them. The constructor saves the window's current callback as delegate
 * and installs itself in its place. Every other callback, and any back event no listener consumes,
 * is forwarded unchanged to that delegate. Listeners are held newest first, and dispatchBackPress
 * notifies them all without a real key event.
 */
package app.media.controls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import app.media.keys.BackKeyListener;

// Wraps the activity's window callback so registered listeners can consume back key presses first.
public class WindowCallbackWrapper implements Window.Callback {
    /**
     * The callback that was in place before this wrapper; the forwarding methods dereference it,
     * so they rely on the wrapper having been built with a non-null activity.
     */
    public Window.Callback delegate;
    /**
     * Copy-on-write, so each loop iterates over a snapshot and a listener may add or remove
     * listeners inside onBackKey without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<BackKeyListener> listeners;

    public final Object[] lock = new Object[0];

    public WindowCallbackWrapper(Activity activity) {
        listeners = new CopyOnWriteArrayList<>();
        if (activity != null) {
            delegate = activity.getWindow().getCallback();
            activity.getWindow().setCallback(this);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Builds a synthetic back-key ACTION_DOWN and calls every listener, ignoring return values.
     * Unlike dispatchKeyEvent, no listener can stop the rest, and the delegate is not called.
     */
    public void dispatchBackPress() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (BackKeyListener item : listeners) {
            item.onBackKey(keyEvent);
        }
    }

    /**
     * Duplicates are ignored, and new listeners go to index 0 so the most recent is asked first.
     * For example, adding A then B gives [B, A], and if B returns true from onBackKey, A never
     * sees the press.
     */
    public void addListener(BackKeyListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            return;
        }
        listeners.add(0, listener);
    }

    /**
     * Removing a listener that is not in the list leaves the list unchanged.
     */
    public void removeListener(BackKeyListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    @TargetApi(12)
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only back-key ACTION_DOWN events are offered to listeners, and the first to return true
        // consumes the event, so the delegate never sees it. The matching ACTION_UP always goes to
        // the delegate.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                for (BackKeyListener item : listeners) {
                    if (item.onBackKey(keyEvent)) {
                        return true;
                    }
                }
            }
        }
        return delegate.dispatchKeyEvent(keyEvent);
    }

    /**
     * Each remaining method forwards straight to delegate and returns its result.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return delegate.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        return delegate.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        return delegate.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return delegate.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return delegate.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        delegate.onPanelClosed(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        return delegate.onPreparePanel(i, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    @TargetApi(23)
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    @TargetApi(23)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return delegate.onWindowStartingActionMode(callback, i);
    }
}
