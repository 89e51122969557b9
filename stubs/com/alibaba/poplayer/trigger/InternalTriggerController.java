// Stand-in for the popup-layer SDK's internal trigger controller (com.alibaba.poplayer.trigger). d_4
// (shrunk name): whether the floating popups are to stop once the user leaves home; not set here.
package com.alibaba.poplayer.trigger;

public final class InternalTriggerController {
    public static volatile boolean d_4;

    private InternalTriggerController() {
    }
}
