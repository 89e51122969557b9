/*
 * Subtype of ComponentHolder that adds no fields or behaviour of its own.
 */
package app.template.model;

public class ContainerComponentHolder extends ComponentHolder {
}
