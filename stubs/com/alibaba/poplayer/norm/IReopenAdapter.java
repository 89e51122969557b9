// Stand-in for the popup-layer SDK's IReopenAdapter (the app's adapter that reopens a popup after the app returns); the app's code
// only holds it.
package com.alibaba.poplayer.norm;

public interface IReopenAdapter {
}
