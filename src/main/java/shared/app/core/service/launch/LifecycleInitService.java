package shared.app.core.service.launch;

/**
 * Hub service a screen that can open the app by itself (a deep link) calls on creation, so that
 * the stages of the launch that need an activity start.
 */
public interface LifecycleInitService {

    void initialize();
}
