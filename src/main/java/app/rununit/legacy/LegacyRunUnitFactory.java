/*
 * Registry factory that maps a LegacyUnit to a LegacyRunUnit. make casts its argument to Unit, so
 * a non-Unit throws ClassCastException, and create returns null for other unit types.
 */
package app.rununit.legacy;

import app.rununit.RunUnit;
import app.rununit.Unit;
import app.rununit.UnitRegistry;

public class LegacyRunUnitFactory implements UnitRegistry.Factory {


    @Override
    public Object make(Object state) {
        return create((Unit)state);
    }

    public RunUnit create(Unit unit) {
        if (!(unit instanceof LegacyUnit)) {
            return null;
        }

        LegacyUnit legacyUnit = (LegacyUnit)unit;
        return new LegacyRunUnit(legacyUnit);
    }
}
