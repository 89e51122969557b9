// Stand-in for the popup-layer SDK's IModuleSwitchAdapter (the app's adapter that turns popup modules on or off); the app's code
// only holds it.
package com.alibaba.poplayer.norm;

public interface IModuleSwitchAdapter {
}
