// Stand-in for the web container's JS bridge provider (container.bridge.api.jsbridge): the
// container asks a provider for the bridge class of a name a page's script calls.
package container.bridge.api.jsbridge;

public interface JSBridgeProvider {
    /** The bridge class for the name, or null when this provider has none. */
    Class<? extends JSBridge> getBridgeClass(String jsBridgeName);
}
