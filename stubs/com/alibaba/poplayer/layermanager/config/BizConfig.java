// Stand-in for the popup-layer SDK's layer-manager business config (one campaign's layer rules);
// the app's code only passes it along.
package com.alibaba.poplayer.layermanager.config;

public class BizConfig {
}
