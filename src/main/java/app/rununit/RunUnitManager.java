package app.rununit;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.Logger;

/**
 * Runs the registered detection units by name, one run at a time, on a thread of its own. A unit
 * is ready once a factory made its run unit and it prepared and built; running a unit that is not
 * ready reports onError.
 */
public class RunUnitManager {
    private final Map<String, RunUnit> units = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile boolean destroyed;

    /**
     * Makes unit's run unit with factory (null: the factories of UnitRegistry) and prepares it;
     * a unit no factory builds, or one that fails to prepare, stays not ready.
     */
    public void register(Unit unit, UnitRegistry.Factory factory) {
        if (unit == null || unit.name == null) {
            return;
        }
        Object made = factory != null ? factory.make(unit) : UnitRegistry.create(unit);
        if (!(made instanceof RunUnit)) {
            Logger.info("RunUnitManager", "no run unit for " + unit.name + " (" + unit.type + ")");
            return;
        }
        RunUnit runUnit = (RunUnit) made;
        try {
            runUnit.prepare(unit.paramPath);
            if (!runUnit.build()) {
                runUnit.destroy();
                return;
            }
        } catch (Exception e) {
            Logger.error("RunUnitManager", "prepare " + unit.name + " failed", e);
            return;
        }
        RunUnit previous = units.put(unit.name, runUnit);
        if (previous != null && previous != runUnit) {
            previous.destroy();
        }
    }

    public boolean isReady(String name) {
        return !destroyed && name != null && units.containsKey(name);
    }

    /** Whether a new run may start: no run is going on. */
    public boolean canRun() {
        return !destroyed && !running;
    }

    /** Ends the current run: the next one may start. */
    public void finish() {
        running = false;
    }

    public <I, O> void run(final String name, final String method, final RunCallback<I, O> callback) {
        final RunUnit<I, O> unit = destroyed ? null : units.get(name);
        if (unit == null) {
            callback.onError();
            return;
        }
        running = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                O output = null;
                try {
                    callback.onStart();
                    output = unit.run(callback.createInput());
                } catch (RuntimeException e) {
                    Logger.error("RunUnitManager", method + " on " + name + " failed", e);
                }
                final O result = output;
                running = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError();
                        }
                        callback.onComplete(result);
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (RunUnit unit : units.values()) {
                    unit.destroy();
                }
                units.clear();
            }
        });
        executor.shutdown();
    }
}
