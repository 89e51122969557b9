package app.hybrid.weex;

import sdk.weex.adapter.NetworkAdapter;

/**
 * Network adapter handed to the Weex container at start.
 */
public class DefaultNetworkAdapter implements NetworkAdapter {
}
