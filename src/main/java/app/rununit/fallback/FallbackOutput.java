/*
 * Empty result type; FallbackRunUnit.run returns a new instance of it.
 */
package app.rununit.fallback;

public class FallbackOutput {

}
