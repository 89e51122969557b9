/*
 * Marker interface with no methods; it bounds what ServiceRegistry stores and returns.
 */
package app.service;

public interface Service2 {
}
