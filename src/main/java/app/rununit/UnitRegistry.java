package app.rununit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The factories that turn a Unit into the RunUnit that runs it. Each factory answers null for a
 * unit it does not build.
 */
public final class UnitRegistry {

    /** Makes the run unit of a Unit, or null. */
    public interface Factory {
        Object make(Object unit);
    }

    private static final List<Factory> FACTORIES = new CopyOnWriteArrayList<>();

    private UnitRegistry() {
    }

    public static void register(Factory factory) {
        if (factory != null && !FACTORIES.contains(factory)) {
            FACTORIES.add(factory);
        }
    }

    /** The run unit the first registered factory makes of unit, or null. */
    public static RunUnit create(Unit unit) {
        for (Factory factory : FACTORIES) {
            Object made = factory.make(unit);
            if (made instanceof RunUnit) {
                return (RunUnit) made;
            }
        }
        return null;
    }
}
