package app.hybrid.weex;

import sdk.weex.adapter.DeviceInfo;

/**
 * Device info handed to the Weex container at start.
 */
public class DefaultDeviceInfo implements DeviceInfo {
}
