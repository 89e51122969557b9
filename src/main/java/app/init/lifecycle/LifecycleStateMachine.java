package app.init.lifecycle;

import app.platform.PlatformInfo;
import app.startup.ModuleManager;

/**
 * Forwards lifecycle calls to the delegate at most once per stage. Each method returns true only
 * when it actually moved the state.
 */
public class LifecycleStateMachine implements LifecycleHooks {
    private static final int INITIAL = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RUNNING = 3;
    private static final int PAUSED = 4;

    /**
     * Guards {@link LifecycleHooks#initialize()} so the delegate is called only once.
     */
    public boolean initialized = false;

    /**
     * Guards {@link LifecycleHooks#prepare()} so the delegate is called only once.
     */
    public volatile boolean prepared = false;

    /**
     * Current stage, which keeps the lifecycle callbacks in order:
     * INITIAL -> CREATED -> STARTED -> RUNNING -> PAUSED.
     */
    public int state = INITIAL;

    @Override
    public boolean initialize() {
        if (!initialized) {
            // The flag is set before the delegate call, so a nested initialize during delegate
            // work returns false.
            initialized = true;
            getDelegate().initialize();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean create() {
        if (state == INITIAL) {
            state = CREATED;
            getDelegate().create();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean resume() {
        // Moves from CREATED to STARTED first, so start always precedes resume
        start();

        if (state == STARTED) {
            state = RUNNING;
            getDelegate().resume();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean pause() {
        if (state == RUNNING) {
            state = PAUSED;
            getDelegate().pause();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean start() {
        if (state == CREATED) {
            state = STARTED;
            getDelegate().start();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean prepare() {
        if (!prepared) {
            // The flag is set only after the delegate returns, so if the delegate throws, a later
            // prepare call retries.
            getDelegate().prepare();
            prepared = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The module is looked up on every call. The cast fails if the "debug" or "release" module is
     * not a LifecycleDelegate.
     */
    public LifecycleDelegate getDelegate() {
        boolean isDebug = PlatformInfo.isDebug();
        return (LifecycleDelegate) ModuleManager.findModule(isDebug ? "debug" : "release");
    }
}
