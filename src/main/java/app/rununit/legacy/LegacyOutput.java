/*
 * Empty result type; LegacyRunUnit.run returns a new instance of it.
 */
package app.rununit.legacy;

public class LegacyOutput {

}
