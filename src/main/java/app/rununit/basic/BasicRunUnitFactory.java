/*
 * Registry factory that maps a BasicUnit to a BasicRunUnit. make casts its argument to Unit, and
 * create returns null for any other unit type.
 */
package app.rununit.basic;

import app.rununit.RunUnit;
import app.rununit.Unit;
import app.rununit.UnitRegistry;

public class BasicRunUnitFactory implements UnitRegistry.Factory {


    @Override
    public Object make(Object state) {
        return create((Unit)state);
    }

    public RunUnit create(Unit unit) {
        if (!(unit instanceof BasicUnit)) {
            return null;
        }

        BasicUnit basicUnit = (BasicUnit)unit;
        return new BasicRunUnit(basicUnit);
    }
}
