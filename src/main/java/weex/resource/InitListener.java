package weex.resource;

/**
 * Told when the Weex resource manager has set up its JS services (WeexResourceManager.init); the start
 * passes none.
 */
public interface InitListener {
}
