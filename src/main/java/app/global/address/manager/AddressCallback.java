package app.global.address.manager;

/**
 * Hooks the app registers with AddressManager; none is required.
 */
public interface AddressCallback {
}
