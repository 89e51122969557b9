// Stand-in for the popup-layer SDK's IConfigUpdateAdapter (the app's adapter that asks for the popup configs again); the app's code
// only holds it.
package com.alibaba.poplayer.norm;

public interface IConfigUpdateAdapter {
}
