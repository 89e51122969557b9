// Stand-in for the Weex container SDK's network adapter (here under the name the app imports, sdk.weex.adapter).
package sdk.weex.adapter;

public interface NetworkAdapter {
}
