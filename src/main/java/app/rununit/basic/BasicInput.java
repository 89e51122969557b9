/*
 * Empty input type for BasicRunUnit; it carries no data.
 */
package app.rununit.basic;

public class BasicInput {

}
