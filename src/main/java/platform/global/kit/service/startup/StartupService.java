package platform.global.kit.service.startup;

/**
 * Hub service the launcher screen calls first, so that the stages of the launch that need an
 * activity start.
 */
public interface StartupService {

    void init();
}
