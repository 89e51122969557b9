/*
 * Unit subtype that ResNetRunUnitFactory turns into a ResNetRunUnit; it adds no fields.
 */
package app.rununit.resnet;

import app.rununit.Unit;

public class ResNetUnit extends Unit {

}
