// Stand-in for the popup-layer SDK's IMultiProcessAdapter (the app's adapter that says which process keeps the popup records); the app's code
// only holds it.
package com.alibaba.poplayer.norm;

public interface IMultiProcessAdapter {
}
