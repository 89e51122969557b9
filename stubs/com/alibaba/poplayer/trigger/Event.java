// Stand-in for the popup-layer SDK's trigger event (a page or element that asked for popups): the page's
// uri and the parameter it passed; the app's code passes it along and reads these two.
package com.alibaba.poplayer.trigger;

public class Event {
    public String uri;
    public String param;
}
