/*
 * Registry factory that maps a ResNetUnit to a ResNetRunUnit. make casts its argument to Unit, and
 * create returns null for any other unit type.
 */
package app.rununit.resnet;

import app.rununit.RunUnit;
import app.rununit.Unit;
import app.rununit.UnitRegistry;

public class ResNetRunUnitFactory implements UnitRegistry.Factory {


    @Override
    public Object make(Object o) {
        return create((Unit) o);
    }

    public RunUnit create(Unit unit) {
        if (!(unit instanceof ResNetUnit)) {
            return null;
        }

        ResNetUnit resNetUnit = (ResNetUnit) unit;
        return new ResNetRunUnit(resNetUnit);
    }
}
