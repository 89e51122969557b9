// Stand-in for the popup-layer SDK's IConfigAdapter (the app's adapter that reads the popup configs for a handler); the app's code
// only holds it.
package com.alibaba.poplayer.norm;

public interface IConfigAdapter {
}
