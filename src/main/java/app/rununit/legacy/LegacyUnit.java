/*
 * Unit subtype that LegacyRunUnitFactory turns into a LegacyRunUnit; it adds no fields.
 */
package app.rununit.legacy;

import app.rununit.Unit;

public class LegacyUnit extends Unit {

}
