// Stand-in for the popup-layer SDK's delayed trigger event; the app's code only passes it along.
package com.alibaba.poplayer.trigger;

public class FutureEvent {
}
