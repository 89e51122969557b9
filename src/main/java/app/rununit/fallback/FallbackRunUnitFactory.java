/*
 * Registry factory that maps a FallbackUnit to a FallbackRunUnit. make casts its argument to Unit,
 * so a non-Unit throws ClassCastException, and create returns null for any other unit type.
 */
package app.rununit.fallback;

import app.rununit.RunUnit;
import app.rununit.Unit;
import app.rununit.UnitRegistry;

public class FallbackRunUnitFactory implements UnitRegistry.Factory {


    @Override
    public Object make(Object state) {
        return create((Unit)state);
    }

    public RunUnit create(Unit unit) {
        if (!(unit instanceof FallbackUnit)) {
            return null;
        }

        FallbackUnit fallbackUnit = (FallbackUnit)unit;
        return new FallbackRunUnit(fallbackUnit);
    }
}
