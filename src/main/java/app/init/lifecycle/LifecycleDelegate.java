package app.init.lifecycle;

/**
 * Receives the lifecycle calls that LifecycleStateMachine lets through, each at most once.
 */
public interface LifecycleDelegate {

    void initialize();

    void create();

    void start();

    void resume();

    void pause();

    void prepare();
}
