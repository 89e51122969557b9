// Stand-in for the popup-layer SDK's trigger event (a page or element that asked for popups); the
// app's code only passes it along.
package com.alibaba.poplayer.trigger;

public class Event {
}
