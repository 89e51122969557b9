// Stand-in for the muise engine's native-event observer (com.taobao.android.muise_sdk): hears a native
// event sent to a page.
package com.taobao.android.muise_sdk;

public interface EventObserver {
    void onNativeEvent(String eventName, String data);
}
