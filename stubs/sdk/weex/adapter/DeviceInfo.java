// Stand-in for the Weex container SDK's device info (here under the name the app imports, sdk.weex.adapter).
package sdk.weex.adapter;

public interface DeviceInfo {
}
