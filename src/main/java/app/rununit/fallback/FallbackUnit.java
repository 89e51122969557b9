/*
 * Unit subtype that FallbackRunUnitFactory turns into a FallbackRunUnit; it adds no fields.
 */
package app.rununit.fallback;

import app.rununit.Unit;

public class FallbackUnit extends Unit {

}
