/*
 * Registry factory that turns an AliResNetUnit into an AliResNetRunUnit. make casts its argument
 * to Unit, and create returns null for any other Unit subtype.
 */
package app.rununit.resnet.ali;

import app.rununit.RunUnit;
import app.rununit.Unit;
import app.rununit.UnitRegistry;

public class AliResNetRunUnitFactory implements UnitRegistry.Factory {


    @Override
    public Object make(Object o) {
        return create((Unit) o);
    }

    public RunUnit create(Unit unit) {
        if (!(unit instanceof AliResNetUnit)) {
            return null;
        }

        AliResNetUnit aliResNetUnit = (AliResNetUnit) unit;
        AliResNetRunUnit runUnit = new AliResNetRunUnit(aliResNetUnit);
        return runUnit;
    }
}
