/*
 * Empty input type for FallbackRunUnit; it carries no data.
 */
package app.rununit.fallback;

public class FallbackInput {

}
