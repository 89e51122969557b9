/*
 * Unit subtype that BasicRunUnitFactory turns into a BasicRunUnit; it adds no fields.
 */
package app.rununit.basic;

import app.rununit.Unit;

public class BasicUnit extends Unit {

}
