/*
 * Plugin callback; MtopStarter.initPlugins calls init after Mtop setup.
 */
package app.network;

public interface MtopPlugin {
    void init();
}
