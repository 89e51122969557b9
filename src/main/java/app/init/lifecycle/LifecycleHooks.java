package app.init.lifecycle;

/**
 * Lifecycle calls of the launch; each returns true only when it moved the state.
 */
public interface LifecycleHooks {

    boolean initialize();

    boolean create();

    boolean start();

    boolean resume();

    boolean pause();

    boolean prepare();
}
