/*
 * Start contract returned by the launchers' flow builders, implemented by TaskFlow.
 */
package app.startup2;

public interface Startable {
    void start();
}
