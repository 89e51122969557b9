/*
 * Empty input type for LegacyRunUnit; it carries no data.
 */
package app.rununit.legacy;

public class LegacyInput {

}
