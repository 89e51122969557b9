/*
 * A single check that returns a boolean result.
 */
package address.listener;

public interface FormValidator {
    boolean validate();
}
