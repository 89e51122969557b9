package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of running the app under Robolectric: it starts the launcher activity (or hands a
 * VIEW intent for a URL to the activity that the manifest names for it), starts each activity the app
 * asks for (and hands its result back to the one that asked for it), hands each broadcast the app sends to the receivers its manifest names for it, drops the
 * activities the app finishes, runs the main looper until idle, taps views by text, drags them and draws frames.
 * Everything else is the app's own code.
 */
public final class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int broadcastsDelivered;
    /** The intent each activity was started with, as the app started it (before the host resolved it). */
    private final java.util.Map<Activity, Intent> startedAs = new java.util.HashMap<>();
    /** Activities of earlier runs in this JVM that are not destroyed yet. */
    private static final List<ActivityController<? extends Activity>> LIVE = new ArrayList<>();
    /** Local receivers seen registered while this JVM's runs settled. */
    private static final java.util.Set<BroadcastReceiver> SEEN = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** A new run is a new process: the activities an earlier run left open go away first. */
    public Host() {
        for (ActivityController<? extends Activity> c : LIVE) {
            try {
                Activity a = c.get();
                if (a.isDestroyed()) continue;
                if (a instanceof androidx.lifecycle.LifecycleOwner) {
                    androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) a).getLifecycle().getCurrentState();
                    if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) c.pause();
                    if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.stop();
                }
                c.destroy();
            } catch (RuntimeException ignored) {
                // an activity of an earlier run that cannot close cleanly is left as it is
            }
        }
        LIVE.clear();
        // Nor is the hot-splash check an earlier run's splash screen registered still listening.
        // (any of them: one that an earlier run's worker registered late is not the instance any more)
        app.lifecycle.AppStateMonitor.getInstance().listeners.removeIf(l -> l instanceof g.r.j.f0.splash.fetch.HotSplashController);
        // Nor has it the splash materials an earlier run synced, nor its background state.
        g.r.j.f0.splash.fetch.HotSplashController.instance = null;
        // Nor is an earlier run's splash sync still waiting on the shared pool (it would store its materials here).
        g.r.j.f0.splash.fetch.SplashMaterialManager previous = g.r.j.f0.splash.fetch.SplashMaterialManager.instance;
        if (previous != null && previous.scheduledTask != null) previous.scheduledTask.cancel(true);
        // Nor will its failed sync ask again: a retry waits 30 s on that pool, then posts its request to whichever
        // run's looper is live, and this run's home screen would open under the splash that it stores.
        if (previous != null && previous.inspector != null) previous.inspector.getMaterialTimes = 0;
        g.r.j.f0.splash.fetch.SplashMaterialManager.instance = null;
        g.r.j.f0.splash.db.MaterialDb.instance = null;
        // Nor is the popup layer of an earlier run set up (once per process, on that run's application).
        app.maintab.poplayer.PopLayerManager.getInstance().release();
        com.taobao.global.poplayer.TmgPopLayer.setupDone.set(false);
        // Nor the sign-in provider that holds an earlier run's application.
        app.account.DefaultLoginProvider.instance = null;
        // Nor has the process-wide tab plugin list each earlier start's plugins (every start adds its own, and each
        // main screen would register its badge receivers once per earlier start): the newest of each kind stays.
        try {
            java.lang.reflect.Field f = app.tabs.TabPluginManager.class.getDeclaredField("plugins");
            f.setAccessible(true);
            List<?> plugins = (List<?>) f.get(null);
            java.util.Set<Class<?>> kinds = new java.util.HashSet<>();
            for (int i = plugins.size() - 1; i >= 0; i--) if (!kinds.add(plugins.get(i).getClass())) plugins.remove(i);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor do an earlier run's local receivers (the app-wide local broadcasts outlive the run in this JVM) hear
        // this run's broadcasts: each earlier start's sign-in receiver would start the IM again, with its threads.
        androidx.localbroadcastmanager.content.LocalBroadcastManager local =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (BroadcastReceiver r : SEEN) local.unregisterReceiver(r);
        SEEN.clear();
        // Nor has the file provider the folders of an earlier run's application (it keeps them per process).
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // As on a device without Play services' ad-id service, binding to it fails at once: a bind that is never
        // answered keeps the Facebook SDK's pool thread waiting, and every run's start would take one more.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Nor is an event bus's main-thread poster stuck: a main-thread post an earlier run queued went with the looper's
        // reset, and the poster, still waiting for it, would deliver no main-thread event in this JVM again.
        unstick(org.greenrobot.eventbus.EventBus.getDefault());
        if (com.taobao.message.kit.eventbus.MsgEventBus.instance != null) unstick(com.taobao.message.kit.eventbus.MsgEventBus.instance);
    }

    private static void unstick(org.greenrobot.eventbus.EventBus bus) {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
            f.setAccessible(true);
            Object poster = f.get(bus);
            if (!(poster instanceof android.os.Handler) || ((android.os.Handler) poster).hasMessages(0)) return;
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            if (!active.getBoolean(poster)) return;
            java.lang.reflect.Field q = poster.getClass().getDeclaredField("queue");
            q.setAccessible(true);
            Object queue = q.get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) { }
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity, or, given a URL, the activity the manifest names for it. */
    public Host start(String url) {
        Intent intent;
        if (url == null || url.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no activity in the manifest takes " + intent);
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        launch(intent);
        return settle();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
            stack.add(controller);
            LIVE.add(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until idle, starting what the app asked to start and dropping what it finished. */
    public Host settle() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        try {
            java.lang.reflect.Field f = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
            f.setAccessible(true);
            Object local = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
            synchronized (f.get(local)) {
                SEEN.addAll(((java.util.Map<BroadcastReceiver, ?>) f.get(local)).keySet());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int quiet = 0, round = 0; quiet < 3 && round < 400; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            // Robolectric hands the started intents back newest first: launch them in the order they were started.
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent i; (i = app.getNextStartedActivity()) != null; ) started.addFirst(i);
            for (Intent next : started) {
                Intent recorded = next;
                if (next.getComponent() == null) {
                    List<ResolveInfo> r = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(next, 0);
                    if (r.isEmpty()) continue;
                    // A copy is launched: the recorded intent stays as it was started, which its result is matched by.
                    next = new Intent(next).setClassName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name);
                }
                if (!bringToTop(next)) {
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                    launch(next);
                    startedAs.put(top(), recorded);
                }
                changed = true;
            }
            List<Intent> sent = app.getBroadcastIntents();
            if (sent.size() < broadcastsDelivered) broadcastsDelivered = 0;
            while (broadcastsDelivered < sent.size()) {
                deliver(sent.get(broadcastsDelivered++));
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    if (i > 0) deliverResult(c.get(), startedAs.getOrDefault(c.get(), c.get().getIntent()), stack.get(i - 1).get());
                    if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            try { Thread.sleep(changed ? 0 : 20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return this;
    }

    /**
     * As the system does for an intent with CLEAR_TOP and SINGLE_TOP whose activity is already in
     * the task: the activities above it close and it gets the intent through onNewIntent.
     */
    private boolean bringToTop(Intent next) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if ((next.getFlags() & flags) != flags) return false;
        for (int j = stack.size() - 1; j >= 0; j--) {
            ActivityController<? extends Activity> c = stack.get(j);
            if (!c.get().getClass().getName().equals(next.getComponent().getClassName()) || c.get().isFinishing()) continue;
            boolean top = j == stack.size() - 1;
            while (stack.size() > j + 1) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                if (above.get().isDestroyed()) continue;
                if (started(above)) above.pause().stop();
                above.destroy();
            }
            if (top) c.pause(); else c.restart();
            c.newIntent(next);
            c.resume();
            return true;
        }
        return false;
    }

    private static boolean started(ActivityController<? extends Activity> c) {
        return !(c.get() instanceof androidx.lifecycle.LifecycleOwner) || ((androidx.lifecycle.LifecycleOwner) c.get())
                .getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    /** Hands a finished activity's result to the one below it, when that one started it for a result. */
    private static void deliverResult(Activity finished, Intent startedAs, Activity caller) {
        try {
            shadowOf(caller).receiveResult(startedAs, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) throw e;
        }
    }

    /** Hands a sent broadcast to each receiver the manifest declares for it, as the system would. */
    private static void deliver(Intent broadcast) {
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(r.activityInfo.name).getConstructor().newInstance())
                        .onReceive(RuntimeEnvironment.getApplication(), broadcast);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Taps the first shown view whose text or content description is {@code text}, as a finger does
     * (see {@link #tap(View)}). The windows are searched from the top one down; when none shows it, the
     * top screen is scrolled to look for it (see {@link #scrollTo(String)}).
     */
    public Host tap(String text) {
        View v = null;
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && v == null; i--) v = find(roots.get(i), text);
        if (v == null && top() != null && !roots.isEmpty() && roots.get(roots.size() - 1) == top().getWindow().getDecorView()) {
            v = find(scrollTo(text).top().getWindow().getDecorView(), text);
        }
        if (v == null) throw new IllegalStateException("no view shows \"" + text + "\"; shown: " + texts());
        return tap(v);
    }

    /**
     * Taps v as a finger does: brings it into view as a user would (the lists and scroll views it lies in
     * scroll to it), then touches the screen at the middle of its visible part. What the window shows there
     * takes the touch, so a view covered by another, outside the window or under another window is missed:
     * the host says so instead of touching.
     */
    public Host tap(View v) {
        press(v, 50);
        return settle();
    }

    /** Presses v as a finger does, and holds it until a long press (see {@link #tap(View)}). */
    public Host longPress(View v) {
        press(v, android.view.ViewConfiguration.getLongPressTimeout() + 100);
        return settle();
    }

    /**
     * Scrolls v into view, puts a finger down at the middle of its part that its window shows, holds it
     * for ms and lifts it (and lets the moment pass in which a list shows a row pressed before it clicks it). When what takes the touch there is neither v, nor in v, nor a row that v (taking
     * no touches itself) lies in, the finger is lifted off as a cancel and the host says what was hit.
     */
    private void press(View v, long ms) {
        if (!v.isShown()) throw new IllegalStateException(describe(v) + " is not shown");
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(32));
        View root = v.getRootView();
        List<View> roots = windows();
        if (!roots.isEmpty() && roots.get(roots.size() - 1) != root) {
            View over = roots.get(roots.size() - 1);
            throw new IllegalStateException(describe(v) + " lies under another window: " + over.getLayoutParams() + " showing " + texts(over));
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new IllegalStateException(describe(v) + " is outside the window");
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long down = android.os.SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        View hit = touched(root);
        boolean reached = false;
        for (View p = hit; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) reached = p == v;
        for (View p = v; p != null && !reached && !v.isClickable(); p = p.getParent() instanceof View ? (View) p.getParent() : null) reached = p == hit;
        if (!reached) {
            touch(root, down, MotionEvent.ACTION_CANCEL, x, y);
            throw new IllegalStateException(describe(v) + " is covered at " + x + "," + y + ": the touch went to " + describe(hit));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        touch(root, down, MotionEvent.ACTION_UP, x, y);
        // A list or grid shows the row pressed for a moment after the lift, and clicks it then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 36));
    }

    /** The view that took the touch now going on in root's window: each view group's touch target, down to the last. */
    private static View touched(View root) {
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            View v = root;
            while (v instanceof ViewGroup) {
                Object target = first.get(v);
                if (target == null) break;
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(target);
            }
            return v;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The windows shown now (the top activity's, dialogs, popups), the top one last; the windows of the
     * activities below the top one and those that take no touches are left out.
     */
    private List<View> windows() {
        java.util.Set<View> below = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (ActivityController<? extends Activity> c : LIVE) if (c.get() != top()) below.add(c.get().getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            java.lang.reflect.Field params = global.getClass().getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<?> vs = (List<?>) views.get(global);
            List<?> ps = (List<?>) params.get(global);
            for (int i = 0; i < vs.size(); i++) {
                View root = (View) vs.get(i);
                android.view.WindowManager.LayoutParams p = (android.view.WindowManager.LayoutParams) ps.get(i);
                if ((p.flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
                if (!root.isAttachedToWindow() || !root.isShown() || below.contains(root)) continue;
                out.add(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static String describe(View v) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            // a generated id has no name
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + (text == null || text.length() == 0 ? "" : " \"" + text + "\"");
    }

    /** Presses home: the top activity stops and the app is in the background (after the app's 100 ms grace). */
    public Host home() {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return this;
    }

    /** Brings the app back to the foreground from recents: the top activity restarts. */
    public Host reopen() {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        return settle();
    }

    /**
     * Presses back on the top activity. The system's back, when nothing of the activity takes it, ends in
     * the activity's own finish(); Robolectric's ends in its shadow's finish() and skips an override (one
     * that sets the result, say). So the host stands in that last step with a call of the activity's finish().
     */
    public Host back() {
        Activity a = top();
        if (a instanceof androidx.activity.ComponentActivity) {
            androidx.activity.OnBackPressedDispatcher d = ((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher();
            androidx.activity.OnBackPressedCallback last = new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    remove();
                    a.finish();
                }
            };
            if (!d.hasEnabledCallbacks()) d.addCallback(last);
            a.onBackPressed();
            last.remove();
        } else {
            a.onBackPressed();
        }
        return settle();
    }

    /** The first shown view under v whose text or content description is text, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts the top screen shows, in layout order. */
    public List<String> texts() {
        return top() == null ? new ArrayList<>() : texts(top().getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * Drags view down by dy pixels (up, for a negative dy) as a finger does: a press at its centre, a move
     * of 8 px each 16 ms frame, a rest of 100 ms (so the lift flings nothing), the lift; then draws the
     * frames of the next second, so that what the release started (a view animation) runs.
     */
    public Host pull(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int moved = 0; moved != dy; ) {
            moved = dy > 0 ? Math.min(dy, moved + 8) : Math.max(dy, moved - 8);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, x, y + moved);
        }
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(root, down, MotionEvent.ACTION_UP, x, y + dy);
        return drawFrames(1000);
    }

    /**
     * Looks for a view showing text as a user does: while the top screen shows none, swipes its largest
     * list or scroll view up by half its height, until the view shows or the list can go no further.
     */
    public Host scrollTo(String text) {
        for (int i = 0; i < 40 && find(top().getWindow().getDecorView(), text) == null; i++) {
            View list = scroller(top().getWindow().getDecorView());
            if (list == null) break;
            pull(list, -list.getHeight() / 2);
        }
        return this;
    }

    /** The largest shown view under v that can scroll further down, or null. */
    private static View scroller(View v) {
        if (!v.isShown()) return null;
        View best = v.canScrollVertically(1) ? v : null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = scroller(g.getChildAt(i));
                if (c != null && (best == null || c.getWidth() * c.getHeight() > best.getWidth() * best.getHeight())) best = c;
            }
        }
        return best;
    }

    /** Hands a touch at (x, y) of a window to its root view, which hands it to the window's activity or dialog. */
    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Draws the top screen once a 16 ms frame for ms of the main clock. View animations advance only
     * when their view is drawn, at the window's drawing time, which the system's draw pass sets from the
     * frame clock and the host's draw into a bitmap does not: the host sets it to the clock before each frame.
     */
    public Host drawFrames(long ms) {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        for (long t = 0; t < ms; t += 16) {
            try {
                java.lang.reflect.Field f = View.class.getDeclaredField("mAttachInfo");
                f.setAccessible(true);
                Object info = f.get(root);
                java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(info, android.os.SystemClock.uptimeMillis());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        return settle();
    }

    /** Draws the top screen into a PNG. */
    public void shot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
