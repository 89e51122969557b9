/*
 * Empty result type; BasicRunUnit.run returns a new instance of it.
 */
package app.rununit.basic;

public class BasicOutput {

}
