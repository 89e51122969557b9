// Stand-in for the popup-layer SDK's one-popup tracking record (com.alibaba.poplayer.track.module): the
// reasons a popup is lost (closed without being used); the app names the one for a close from the popup's
// own page.
package com.alibaba.poplayer.track.module;

public class OnePopModule {
    public enum OnePopLoseReasonCode {
        OnViewJSClose
    }
}
